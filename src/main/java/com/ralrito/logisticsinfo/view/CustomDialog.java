/*
 * Builds a themed dialog from the customdialog layout with an optional title, an optional message
 * and up to two buttons. Builder stores the texts, listeners and message gravity. create inflates
 * the layout and hides each view whose text was never set. It wires each button to call its stored
 * listener with the dialog and the button constant, and hides the divider unless both buttons are
 * shown. The returned dialog is not shown yet, and a click closes it only if the listener
 * dismisses it.
 */
package com.ralrito.logisticsinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;

/**
 * 自定义提示对话框：标题、内容和最多两个按钮，通过 {@link Builder} 创建。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * theme is a style resource; create passes R.style.dialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 链式构建对话框；没有设置的按钮不显示。
	 */
	public static class Builder {
		/**
		 * Used to inflate the layout and to resolve the resource-id overloads through getText.
		 */
		private Context context;
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveButtonText;
		private CharSequence negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/** 0 表示使用布局中的默认对齐方式 */
		private int msgGravity = 0;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * The int overloads resolve the resource at once through getText, which keeps any styled
		 * text in the resource.
		 */
		public Builder setTitle(int title) {
			this.title = context.getText(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getText(message);
			return this;
		}

		/** 内容文字的对齐方式（Gravity） */
		public Builder setMsgGravity(int gravity) {
			this.msgGravity = gravity;
			return this;
		}

		/**
		 * A null text hides the button at create; a null listener leaves a visible button that
		 * does nothing when clicked.
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = context.getText(text);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = context.getText(text);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建对话框。按钮的监听收到对话框本身和 which（BUTTON_POSITIVE / BUTTON_NEGATIVE），
		 * 关闭对话框由调用方自己决定。
		 */
		public CustomDialog create() {
			// Each call makes a new dialog from the builder's current state, so one builder can
			// produce several dialogs.
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
			dialog.setContentView(layout);

			TextView titleTv = (TextView) layout.findViewById(R.id.title);
			if (title != null) {
				titleTv.setText(title);
			} else {
				titleTv.setVisibility(View.GONE);
			}

			TextView messageTv = (TextView) layout.findViewById(R.id.message);
			if (message != null) {
				messageTv.setText(message);
			} else {
				messageTv.setVisibility(View.GONE);
			}
			// Gravity 0 keeps the layout's own alignment.
			if (msgGravity != 0) {
				messageTv.setGravity(msgGravity);
			}

			Button confirmBtn = (Button) layout.findViewById(R.id.confirm_btn);
			if (positiveButtonText != null) {
				confirmBtn.setText(positiveButtonText);
				confirmBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The builder field is read at click time, so a setPositiveButton call
						// made after create also changes what this dialog's button does.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					}
				});
			} else {
				confirmBtn.setVisibility(View.GONE);
			}

			Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
			if (negativeButtonText != null) {
				cancelBtn.setText(negativeButtonText);
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			} else {
				cancelBtn.setVisibility(View.GONE);
			}

			// 两个按钮之间的分隔线只在两个按钮都显示时才需要
			View line = layout.findViewById(R.id.single_line);
			// The null check lets a layout without single_line work too.
			if (line != null && (positiveButtonText == null || negativeButtonText == null)) {
				line.setVisibility(View.GONE);
			}
			return dialog;
		}
	}
}
