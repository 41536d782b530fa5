/*
 * Shows a contact screen: onCreate only inflates the activity_contact_us layout and adds no
 * behavior of its own.
 */
package com.britetra.brandzmate.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.britetra.brandzmate.R;

public class ContactUs extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

    }

}
