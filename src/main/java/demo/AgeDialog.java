/*
 * Shows an age notice dialog built from the dialog_age layout, whose agree button closes it;
 * BaseDialog drives setup through the layout id from inflateLayoutName and the view passed to
 * initView.
 */
package demo;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jallalor.fuweng.R;

public class AgeDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private Button btnAgree;


    public AgeDialog() {

    }

    public AgeDialog(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected int inflateLayoutName() {
        return R.layout.dialog_age;
    }

    @Override
    protected void initView(View view) {
        // The button gets its own anonymous listener here, so a click goes straight to
        // dismissDialog.
        btnAgree = view.findViewById(R.id.agree_btn);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_btn:
                dismissDialog();
                break;
        }
    }
}
