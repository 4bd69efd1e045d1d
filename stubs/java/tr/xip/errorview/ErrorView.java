// Stand-in for tr.xip.errorview (ErrorView library, not served by the registry): a view that
// shows an error text and a retry button which reports to its RetryListener.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    private RetryListener retryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText("Oops, something went wrong");
        addView(title);
        Button retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        addView(retry);
    }

    public void setOnRetryListener(RetryListener listener) {
        retryListener = listener;
    }
}
