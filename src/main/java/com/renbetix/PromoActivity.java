/*
 * Shows a promotional screen whose one button opens a view intent for the URI parsed from a string
 * resource.
 */
package com.renbetix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrora.kidsabc.R;

public class PromoActivity extends Activity {

    Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.promo_layout);

        downloadButton = (Button) findViewById(R.id.download_button);

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_VIEW with no explicit target lets whichever installed app handles the URI
                // open it, and this screen stays below it on the back stack.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.download_another_app_package_name))
                ));
            }
        });

    }

}
