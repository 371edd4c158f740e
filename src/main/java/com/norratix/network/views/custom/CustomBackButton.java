/*
 * Compound back button that inflates cus_back_button into itself and keeps its label and arrow
 * icon. Three colour methods swap the label's style or colour together with the arrow drawable.
 * CustomTitleBar switches between them to show the pressed, disabled, enabled and orange looks.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.norratix.network.R;

public class CustomBackButton extends LinearLayout {
    private TextView backButtonText;
    private ImageView backButtonImage;

    public CustomBackButton(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    private void prepareLayout(Context context) {
        // Both constructors call this, so the label and icon fields are set before any colour
        // method runs.
        inflate(context, R.layout.cus_back_button, this);

        backButtonText = findViewById(R.id.back_text);
        backButtonImage = findViewById(R.id.back_icon);
    }

    @Override
    public boolean performClick() {
        // Reports the click as handled without invoking the default click handling.
        return true;
    }

    public void setColorToOrange(){
        // Applies a whole text appearance style rather than only a colour, so size and weight may
        // change too.
        TextViewCompat.setTextAppearance(backButtonText, R.style.textOrangeNormalBold);
        backButtonImage.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_arrow_back_ios_gray));
    }

    public void setBackButtonToGray() {
        // The gray label with the touched arrow is the look used while pressed and while disabled.
        backButtonText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorLightGrayText));
        backButtonImage.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_back_touched));
    }

    public void setBackButtonToBlue() {
        backButtonText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorBlue));
        backButtonImage.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_back));
    }
}
