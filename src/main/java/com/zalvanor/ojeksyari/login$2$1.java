package com.zalvanor.ojeksyari;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class login$2$1 implements View.OnClickListener{
	final login$2 outer;
	final EditText nama;final EditText email;final EditText phone;final EditText password;
	login$2$1(login$2 outer, EditText nama, EditText email, EditText phone, EditText password) {
		this.outer=outer;
		this.nama=nama;
		this.email=email;
		this.phone=phone;
		this.password=password;
	}
	public void onClick(View v) {
		if(nama.getText().toString().length()>0&&email.getText().toString().length()>0&&phone.getText().toString().length()>0&&password.getText().toString().length()>0){
       outer.this$0.progressBar.setVisibility(View.VISIBLE);
       ContentValues values       = new ContentValues();
       values.put("nama",nama.getText().toString());
       values.put("email",email.getText().toString());
       values.put("phone",phone.getText().toString());
       values.put("password",password.getText().toString());
       outer.this$0.remember.setChecked(true);
       outer.this$0.passwordbaru = password.getText().toString();
       outer.this$0.new HttpReg().execute(new String[] { outer.this$0.session.url()+"auth/reg",urlRest.contentvaluestostring(values)});

    	}else{
    		Toast.makeText(outer.this$0.getApplicationContext(),"Silahkan isi data dengan lengkap dan benar",1).show();
    	}
	}
}
