/*
 * Builds a screen whose three buttons are wired in onCreate: two each raise a system permission
 * request through ActivityCompat, and the third finishes the activity. No results callback is
 * defined, so a grant or a denial leaves the screen open until OK is tapped.
 */
package com.sollanix.pazx.clockin;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Shown once on the first launch of ViewCompanies: says why the app asks for storage and location,
 * and asks for each from its button. OK closes it.
 */
public class PermissionDescription extends AppCompatActivity {
    /**
     * Request codes sent with each request so that a results callback could tell the two apart;
     * this class does not read them back.
     */
    private static final int STORAGE_PERMISSION_CODE = 23;
    private static final int PERMISSION_REQUEST_CODE_GPS = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissions_description_screen);

        Button storageBtn = findViewById(R.id.permission_storage_btn);
        Button gpsBtn = findViewById(R.id.permissions_gps_btn);
        Button okBtn = findViewById(R.id.permission_close_ok_btn);

        storageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for write and read external storage in one system dialog, shown over this
                // screen.
                ActivityCompat.requestPermissions(PermissionDescription.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
            }
        });
        gpsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coarse and fine location are asked for together, under code 201.
                ActivityCompat.requestPermissions(PermissionDescription.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE_GPS);
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK is the only way the screen closes by itself; neither permission button
                // finishes it.
                finish();
            }
        });
    }
}
