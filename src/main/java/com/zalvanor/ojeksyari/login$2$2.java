package com.zalvanor.ojeksyari;

import android.app.Dialog;
import android.view.View;

class login$2$2 implements View.OnClickListener{
	final login$2 outer;
	final Dialog dialog;
	login$2$2(login$2 outer, Dialog dialog) {this.outer=outer;this.dialog=dialog;}
	public void onClick(View v) {
	dialog.dismiss();
	}
}
