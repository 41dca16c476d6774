package util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The move task's progress dialog, without ProgressDialog's numeric label (as
 * ResourceDownload.CustomDialog).
 */
final class csResMove$csResMoveTask$CustomDialog extends ProgressDialog {
	public csResMove$csResMoveTask$CustomDialog(csResMove$csResMoveTask task, Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Method setVisibility = TextView.class.getMethod("setVisibility", Integer.TYPE);
			for (Field field : getClass().getSuperclass().getDeclaredFields()) {
				if (field.getName().equalsIgnoreCase("mProgressNumber")) {
					field.setAccessible(true);

					TextView labe = (TextView) field.get(this);
					setVisibility.invoke(labe, View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
