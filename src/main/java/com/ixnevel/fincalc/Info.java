package com.ixnevel.fincalc;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ===================================================================
 *  This activity displays a static set of help data that it retrieves from the Asset Manager.
 * ===================================================================
*/

public class Info extends AppCompatActivity {
    //~instance variables------------------------------------------------------------------

    public TextView headingView;
    public TextView bodyView;
    public String heading;
    public String fileName;

    //~methods-----------------------------------------------------------------------------

    /**
     * The onCreate method is called when the activity is created. It assigns the heading
     * passed in the intent to the text view at the top of the screen, and displays the
     * text from the given asset file on the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        headingView = findViewById(R.id.txtHeading);
        bodyView = findViewById(R.id.txtBody);

        // FinanceCompanyValues.onOptionsItemSelected sets both extras; if an extra is absent,
        // getStringExtra returns null.
        heading = getIntent().getStringExtra("mHeading");
        fileName = getIntent().getStringExtra("mFile");

        headingView.setText(heading);


        AssetManager assetManager = getAssets();
        try {
            // fileName is a path relative to the assets root. A missing asset throws IOException,
            // which is caught below.
            InputStream inputStream = assetManager.open(fileName, AssetManager.ACCESS_BUFFER);
            // No charset is given, so the asset text is decoded with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            // This while loop reads the file a line at a time and stores it in the StringBuilder.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                // readLine drops line terminators, so one '\n' is added back after every line,
                // including the last.
                stringBuilder.append('\n');
            }

            // All of the data from the asset has been moved into the StringBuilder,
            // so the stream can be closed.
            inputStream.close();

            bodyView.setText(stringBuilder);
        } catch (IOException exception) {
            // On failure the heading is still shown and the body keeps the text from the layout.
            exception.printStackTrace();
        }
    }

    /**
     * The onBackPressed method is called when the user presses the Back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The closeWindow method is called from the layout to finish this activity and
     * return to the previous activity in the stack.
     */
    public void closeWindow(View view ) {
        // The View parameter is unused, but it gives the method the signature the layout needs to
        // bind it as a click handler.
        finish();
    }
}
