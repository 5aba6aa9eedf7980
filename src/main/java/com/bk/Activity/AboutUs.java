/*
 * Shows a static screen: on creation it only inflates the about-us layout and holds no state or
 * behavior of its own.
 */
package com.bk.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mastiroll.crushstatus.R;

public class AboutUs extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about_us);
	}
	

}
