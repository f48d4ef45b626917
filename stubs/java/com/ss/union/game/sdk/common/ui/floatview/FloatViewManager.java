package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Stand-in for the SDK's float views: a small plain label on the activity's content that opens
 * the intent's activity when clicked.
 */
public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the view once the activity's own onCreate is done, so that its setContentView keeps it.
     */
    public void create(final FloatIntent intent) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(intent.activity);
                view.setText("Debug");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(200, 60, 40));
                view.setPadding(16, 8, 16, 8);
                view.setX(intent.x);
                view.setY(intent.y);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.activity.startActivity(new Intent(intent.activity, intent.targetClass));
                    }
                });
                ViewGroup content = intent.activity.findViewById(android.R.id.content);
                content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }
}
