/*
 * Shows the sqlview layout as a list screen and runs DBManager.createDataBase, stopping with an
 * Error if it throws IOException.
 */
package com.alrolio.mimappss;

import android.app.ListActivity;
import android.os.Bundle;

import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;

public class SQLView extends ListActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqlview);
		DBManager info = new DBManager(this);
		
		try {
			info.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
	}

}
