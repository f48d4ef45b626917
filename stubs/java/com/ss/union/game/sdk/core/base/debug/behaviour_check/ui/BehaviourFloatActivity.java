package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.app.Activity;

/**
 * Stand-in for the SDK's behaviour-check screen that the float view opens: a plain activity.
 */
public class BehaviourFloatActivity extends Activity {
}
