/*
 * Spinner for layout XML that keeps a reference to the list passed to setList; display is
 * Spinner's own.
 */
package com.jalmevel.fingerprint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.List;

public class CustomerSpinner extends Spinner {
	
	private List<String> mList;
	
	public CustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setList(List<String> list) {
		mList = list;
	}
}
