/*
 * Image-based toggle. The slip image sits in the foreground while the background swaps between the
 * on and off drawables. The scale type moves the slip to the right end when on and to the left
 * when off.
 */
package com.jalmevel.fingerprint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** On/off switch: a tap flips it and calls the listener; setSwitchState only shows a state. */
public class IPhoneSlipSwitch extends ImageView {
	
	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}
	
	private int mSwitchOn;
	private int mSwitchOff;
	private boolean mIsSwitchOn;
	private OnSwitchListener mOnSwitchListener;
	
	public IPhoneSlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
	
	public void setImageResource(int switchOn, int switchOff, int slip) {
		mSwitchOn = switchOn;
		mSwitchOff = switchOff;
		setImageResource(slip);
		// Reapplies the current state so the new backgrounds show at once; before this call both
		// ids are 0, which clears the background.
		setSwitchState(mIsSwitchOn);
	}
	
	public void setSwitchState(boolean isSwitchOn) {
		mIsSwitchOn = isSwitchOn;
		setBackgroundResource(isSwitchOn ? mSwitchOn : mSwitchOff);
		setScaleType(isSwitchOn ? ScaleType.FIT_END : ScaleType.FIT_START);
	}
	
	public void setOnSwitchListener(OnSwitchListener listener) {
		mOnSwitchListener = listener;
	}
	
	@Override
	public boolean performClick() {
		// Flips before notifying, so the listener receives the new state.
		setSwitchState(!mIsSwitchOn);
		if (mOnSwitchListener != null)
			mOnSwitchListener.onSwitched(mIsSwitchOn);
		return super.performClick();
	}
}
