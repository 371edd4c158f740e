/*
 * Title bar that inflates cus_title_bar, holding a title text and a CustomBackButton. The back
 * button stays invisible until setBackButton gives it a label. A touch listener on the back button
 * drives both its colours and the back callback: it turns gray on press, then on release or cancel
 * goes back to orange or blue depending on isOrange. The callback fires only on release, and only
 * while isEnabled is true. enableBackButton and disableBackButton update that flag and the
 * button's look, and setColorToOrange makes orange the released colour from then on.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratix.network.R;

public class CustomTitleBar extends LinearLayout {
    private static final String TAG = "CustomTitleBar";

    private TextView titleTextView;
    private CustomBackButton backButton;
    /**
     * Resolved by id after inflation; this is the label that setBackButton writes to.
     */
    private TextView backButtonTextView;
    private BackClickListener backClickListener;
    /**
     * Separate from the view's own enabled state; the touch listener reads this flag before
     * calling back.
     */
    private boolean isEnabled = true;
    /**
     * Picks the colour restored after release. It is set only by setColorToOrange and is never
     * cleared in this class.
     */
    private boolean isOrange = false;

    public interface BackClickListener {
        void onBackClick();
    }

    public CustomTitleBar(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * size is in pixels, as Resources.getDimension returns it.
     */
    public void setTitleSize(float size) {
        // COMPLEX_UNIT_PX keeps a pixel value from being scaled again as sp.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setBackButton(String label) {
        // Before this call the button is INVISIBLE, which keeps its space but hides it.
        backButton.setVisibility(VISIBLE);
        backButtonTextView.setText(label);
    }

    public void disableBackButton(){
        isEnabled = false;
        backButton.setEnabled(false);
        // A disabled button shows the same gray look as a pressed one.
        backButton.setBackButtonToGray();
    }

    public void enableBackButton(){
        isEnabled = true;
        backButton.setEnabled(true);
        // Sets blue even when isOrange is true. The next release then restores orange through
        // showReleased.
        backButton.setBackButtonToBlue();
    }

    public void setColorToOrange(){
        isOrange = true;
        backButton.setColorToOrange();
    }

    public void setBackButtonClickListener(BackClickListener listener) {
        backClickListener = listener;
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.cus_title_bar, this);

        titleTextView = findViewById(R.id.custom_title);
        backButton = findViewById(R.id.custom_back_button);
        backButton.setVisibility(INVISIBLE);
        backButtonTextView = findViewById(R.id.back_text);

        // Gray while pressed, blue (or orange) again on release or cancel; the back callback fires
        // on release.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: press, then lift. DOWN turns the button gray, and UP restores its
                // colour and calls onBackClick if a listener is set and isEnabled is true.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backButton.setBackButtonToGray();
                        // Returning true on DOWN claims the gesture, so the matching UP or CANCEL
                        // is delivered here.
                        return true;
                    case MotionEvent.ACTION_UP:
                        showReleased();
                        if(backClickListener != null) {
                            if(isEnabled) backClickListener.onBackClick();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        showReleased();
                        return true;
                }
                // Other actions such as MOVE are not consumed and change no color.
                return false;
            }
        });
    }

    /**
     * Shared by UP and CANCEL so both leave the button in the same released colour.
     */
    private void showReleased() {
        if (isOrange) {
            backButton.setColorToOrange();
        } else {
            backButton.setBackButtonToBlue();
        }
    }
}
