package demo;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog that inflates the layout its subclass names and hands the view to initView.
 */
public abstract class BaseDialog extends DialogFragment {

    public BaseDialog() {

    }

    protected abstract int inflateLayoutName();

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(inflateLayoutName(), container, false);
        initView(view);
        return view;
    }

    public void dismissDialog() {
        dismiss();
    }
}
