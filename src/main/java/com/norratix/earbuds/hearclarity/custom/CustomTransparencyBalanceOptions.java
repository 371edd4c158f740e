/*
 * A two-choice radio group for the transparency balance setting, built from an inflated layout
 * that holds two gray radio buttons labelled from string resources. Clicking either button first
 * updates the selection and both buttons' looks through switchOption, then reports the choice to
 * the registered listener. switchOption is public as well, so callers can set the shown choice
 * without firing the listener.
 */
package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.jallevia.app.doctor.R;

public class CustomTransparencyBalanceOptions extends LinearLayout {

    /**
     * Receives the option the user clicked; it is not called when switchOption is invoked
     * directly.
     */
    public interface OnOptionSelectListener {
        void onSelected(TransparencyBalanceOption option);
    }

    /**
     * Starts as None, but prepareLayout never calls switchOption, so the buttons show whatever
     * state the layout gives them until a click or a call sets one.
     */
    private TransparencyBalanceOption selectedOption = TransparencyBalanceOption.None;
    private OnOptionSelectListener optionSelectListener;

    private CustomRadioButtonGrayWithText optionNature;
    private CustomRadioButtonGrayWithText optionVocal;

    public CustomTransparencyBalanceOptions(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomTransparencyBalanceOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public TransparencyBalanceOption getSelectedOption() {
        return selectedOption;
    }

    /**
     * Must run before anything touches optionNature or optionVocal, since both are looked up in
     * the layout inflated here; each constructor calls it right after super.
     */
    private void prepareLayout(Context context) {
        inflate(context, R.layout.custom_transparency_options, this);

        optionNature = findViewById(R.id.option_nature);
        optionVocal = findViewById(R.id.option_vocal);

        optionNature.setButtonText(getResources().getString(R.string.nature_transparency));
        optionVocal.setButtonText(getResources().getString(R.string.conversation_mode));

        CustomRadioButtonGrayWithText.OnClickListener optionNatureClickListener = () -> {
            switchOption(TransparencyBalanceOption.Nature);
            responseToSelectListener(TransparencyBalanceOption.Nature);
        };
        CustomRadioButtonGrayWithText.OnClickListener optionVocalClickListener = () -> {
            switchOption(TransparencyBalanceOption.Vocal);
            responseToSelectListener(TransparencyBalanceOption.Vocal);
        };

        optionNature.setListener(optionNatureClickListener);
        optionVocal.setListener(optionVocalClickListener);

    }

    /**
     * With no listener registered, a click only changes the visual state.
     */
    private void responseToSelectListener(TransparencyBalanceOption option) {
        if (optionSelectListener != null) {
            optionSelectListener.onSelected(option);
        }
    }

    /**
     * Stores the option and marks at most one button selected: None clears both, while Nature and
     * Vocal each select their own button and clear the other.
     */
    public void switchOption(TransparencyBalanceOption option) {
        selectedOption = option;
        switch (option) {
            case None:
                optionNature.setNotSelected();
                optionVocal.setNotSelected();
                break;
            case Nature:
                optionNature.setSelected();
                optionVocal.setNotSelected();
                break;
            case Vocal:
                optionNature.setNotSelected();
                optionVocal.setSelected();
                break;
        }
    }

    public void setOptionSelectListener(OnOptionSelectListener optionSelectListener) {
        this.optionSelectListener = optionSelectListener;
    }

}
