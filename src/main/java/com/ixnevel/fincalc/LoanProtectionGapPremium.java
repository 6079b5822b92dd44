/*
 * Keeps a table of 35 premium amounts in the private preferences file named by preferencesName,
 * and lets the user view, blank out, restore and save them. The amounts sit in five rows of seven,
 * with names ending in 12 through 84. onCreate binds the 35 text fields, loads each amount with a
 * built-in default, then calls resetValues to fill the fields, so both the preferences handle and
 * the fields must be set before that call. clearValues, resetValues and storeGapPremiumValues each
 * take a View they never read; storeGapPremiumValues parses the field texts back into floats and
 * writes them. The options menu either opens Info with a heading and a file name or shows a rating
 * dialog.
 */
package com.ixnevel.fincalc;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * All state lives in this one activity, and every amount uses the same stem for its key, premium
 * field and view. Each method therefore handles a row with seven parallel lines, so adding or
 * changing an entry means editing onCreate, resetValues, storeGapPremiumValues and clearValues
 * alike.
 */
public class LoanProtectionGapPremium extends AppCompatActivity
{
	/**
	 * Premiums as loaded in onCreate. After that they only stand in, in resetValues, for keys never
	 * stored.
	 */
	public float noCover12Premium;
	public float noCover24Premium;
	public float noCover36Premium;
	public float noCover48Premium;
	public float noCover60Premium;
	public float noCover72Premium;
	public float noCover84Premium;

	public float option112Premium;
	public float option124Premium;
	public float option136Premium;
	public float option148Premium;
	public float option160Premium;
	public float option172Premium;
	public float option184Premium;

	public float option212Premium;
	public float option224Premium;
	public float option236Premium;
	public float option248Premium;
	public float option260Premium;
	public float option272Premium;
	public float option284Premium;

	public float option312Premium;
	public float option324Premium;
	public float option336Premium;
	public float option348Premium;
	public float option360Premium;
	public float option372Premium;
	public float option384Premium;

	public float option412Premium;
	public float option424Premium;
	public float option436Premium;
	public float option448Premium;
	public float option460Premium;
	public float option472Premium;
	public float option484Premium;

	/**
	 * Name of the preferences file that onCreate opens. Every key below lives in it, so renaming
	 * the file makes all stored premiums read as their defaults.
	 */
	public String preferencesName = "FinCalcData";
	/**
	 * Used with Locale.US, so 1699.0f shows as "1699.00" under any locale. storeGapPremiumValues
	 * reads the text back with Float.parseFloat, which accepts only '.' as the separator.
	 */
	public String valueFormat = "%.02f";
	/**
	 * Each key is the storage name for the premium and view with the same stem. If a key string
	 * changes, values stored under the old string are no longer read, and onCreate falls back to
	 * the built-in default.
	 */
	public String noCover12Key = "NoCover12";
	public String noCover24Key = "NoCover24";
	public String noCover36Key = "NoCover36";
	public String noCover48Key = "NoCover48";
	public String noCover60Key = "NoCover60";
	public String noCover72Key = "NoCover72";
	public String noCover84Key = "NoCover84";

	public String option112Key = "Option112";
	public String option124Key = "Option124";
	public String option136Key = "Option136";
	public String option148Key = "Option148";
	public String option160Key = "Option160";
	public String option172Key = "Option172";
	public String option184Key = "Option184";

	public String option212Key = "Option212";
	public String option224Key = "Option224";
	public String option236Key = "Option236";
	public String option248Key = "Option248";
	public String option260Key = "Option260";
	public String option272Key = "Option272";
	public String option284Key = "Option284";

	public String option312Key = "Option312";
	public String option324Key = "Option324";
	public String option336Key = "Option336";
	public String option348Key = "Option348";
	public String option360Key = "Option360";
	public String option372Key = "Option372";
	public String option384Key = "Option384";

	public String option412Key = "Option412";
	public String option424Key = "Option424";
	public String option436Key = "Option436";
	public String option448Key = "Option448";
	public String option460Key = "Option460";
	public String option472Key = "Option472";
	public String option484Key = "Option484";

	/**
	 * Opened in onCreate and read again by resetValues and storeGapPremiumValues. It is null until
	 * onCreate assigns it, and each handler dereferences it without a check.
	 */
	public SharedPreferences preferences;
	/**
	 * Replaced with a fresh editor on every storeGapPremiumValues call. The puts collected in it
	 * reach the preferences only when apply runs.
	 */
	public SharedPreferences.Editor preferencesEditor;

	/**
	 * Bound in onCreate from the layout id with the same stem. The three handlers read or write
	 * these views' text.
	 */
	public TextView noCover12Text;
	public TextView noCover24Text;
	public TextView noCover36Text;
	public TextView noCover48Text;
	public TextView noCover60Text;
	public TextView noCover72Text;
	public TextView noCover84Text;

	public TextView option112Text;
	public TextView option124Text;
	public TextView option136Text;
	public TextView option148Text;
	public TextView option160Text;
	public TextView option172Text;
	public TextView option184Text;

	public TextView option212Text;
	public TextView option224Text;
	public TextView option236Text;
	public TextView option248Text;
	public TextView option260Text;
	public TextView option272Text;
	public TextView option284Text;

	public TextView option312Text;
	public TextView option324Text;
	public TextView option336Text;
	public TextView option348Text;
	public TextView option360Text;
	public TextView option372Text;
	public TextView option384Text;

	public TextView option412Text;
	public TextView option424Text;
	public TextView option436Text;
	public TextView option448Text;
	public TextView option460Text;
	public TextView option472Text;
	public TextView option484Text;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView (R.layout.activity_loan_protection_gap_premium);
		// Locks this screen to portrait.
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// These lookups need the layout set just above. An id missing from that layout leaves its
		// field null, which fails at the first setText in resetValues.
		noCover12Text = findViewById (R.id.txtNoCover12);
		noCover24Text = findViewById (R.id.txtNoCover24);
		noCover36Text = findViewById (R.id.txtNoCover36);
		noCover48Text = findViewById (R.id.txtNoCover48);
		noCover60Text = findViewById (R.id.txtNoCover60);
		noCover72Text = findViewById (R.id.txtNoCover72);
		noCover84Text = findViewById (R.id.txtNoCover84);

		option112Text = findViewById (R.id.txtOption112);
		option124Text = findViewById (R.id.txtOption124);
		option136Text = findViewById (R.id.txtOption136);
		option148Text = findViewById (R.id.txtOption148);
		option160Text = findViewById (R.id.txtOption160);
		option172Text = findViewById (R.id.txtOption172);
		option184Text = findViewById (R.id.txtOption184);

		option212Text = findViewById (R.id.txtOption212);
		option224Text = findViewById (R.id.txtOption224);
		option236Text = findViewById (R.id.txtOption236);
		option248Text = findViewById (R.id.txtOption248);
		option260Text = findViewById (R.id.txtOption260);
		option272Text = findViewById (R.id.txtOption272);
		option284Text = findViewById (R.id.txtOption284);

		option312Text = findViewById (R.id.txtOption312);
		option324Text = findViewById (R.id.txtOption324);
		option336Text = findViewById (R.id.txtOption336);
		option348Text = findViewById (R.id.txtOption348);
		option360Text = findViewById (R.id.txtOption360);
		option372Text = findViewById (R.id.txtOption372);
		option384Text = findViewById (R.id.txtOption384);

		option412Text = findViewById (R.id.txtOption412);
		option424Text = findViewById (R.id.txtOption424);
		option436Text = findViewById (R.id.txtOption436);
		option448Text = findViewById (R.id.txtOption448);
		option460Text = findViewById (R.id.txtOption460);
		option472Text = findViewById (R.id.txtOption472);
		option484Text = findViewById (R.id.txtOption484);

		// MODE_PRIVATE keeps the file to this app. The handle is kept in a field because
		// resetValues and storeGapPremiumValues use it again.
		preferences = getSharedPreferences (preferencesName, MODE_PRIVATE);

		// getFloat returns the stored value, or the second argument when the key was never
		// written. The noCover row and the option3 and option4 rows all default to 0.0f.
		noCover12Premium = preferences.getFloat (noCover12Key, 0.0f);
		noCover24Premium = preferences.getFloat (noCover24Key, 0.0f);
		noCover36Premium = preferences.getFloat (noCover36Key, 0.0f);
		noCover48Premium = preferences.getFloat (noCover48Key, 0.0f);
		noCover60Premium = preferences.getFloat (noCover60Key, 0.0f);
		noCover72Premium = preferences.getFloat (noCover72Key, 0.0f);
		noCover84Premium = preferences.getFloat (noCover84Key, 0.0f);

		// The option1 row defaults to 1699.0f for its first five entries, then rises by 340 twice:
		// 1699 + 340 = 2039 at 172 and 2039 + 340 = 2379 at 184.
		option112Premium = preferences.getFloat (option112Key, 1699.0f);
		option124Premium = preferences.getFloat (option124Key, 1699.0f);
		option136Premium = preferences.getFloat (option136Key, 1699.0f);
		option148Premium = preferences.getFloat (option148Key, 1699.0f);
		option160Premium = preferences.getFloat (option160Key, 1699.0f);
		option172Premium = preferences.getFloat (option172Key, 2039.0f);
		option184Premium = preferences.getFloat (option184Key, 2379.0f);

		// The option2 row has the same shape with a step of 200: 999 for the first five entries,
		// 1199 at 272 and 1399 at 284.
		option212Premium = preferences.getFloat (option212Key, 999.0f);
		option224Premium = preferences.getFloat (option224Key, 999.0f);
		option236Premium = preferences.getFloat (option236Key, 999.0f);
		option248Premium = preferences.getFloat (option248Key, 999.0f);
		option260Premium = preferences.getFloat (option260Key, 999.0f);
		option272Premium = preferences.getFloat (option272Key, 1199.0f);
		option284Premium = preferences.getFloat (option284Key, 1399.0f);

		option312Premium = preferences.getFloat (option312Key, 0.0f);
		option324Premium = preferences.getFloat (option324Key, 0.0f);
		option336Premium = preferences.getFloat (option336Key, 0.0f);
		option348Premium = preferences.getFloat (option348Key, 0.0f);
		option360Premium = preferences.getFloat (option360Key, 0.0f);
		option372Premium = preferences.getFloat (option372Key, 0.0f);
		option384Premium = preferences.getFloat (option384Key, 0.0f);

		option412Premium = preferences.getFloat (option412Key, 0.0f);
		option424Premium = preferences.getFloat (option424Key, 0.0f);
		option436Premium = preferences.getFloat (option436Key, 0.0f);
		option448Premium = preferences.getFloat (option448Key, 0.0f);
		option460Premium = preferences.getFloat (option460Key, 0.0f);
		option472Premium = preferences.getFloat (option472Key, 0.0f);
		option484Premium = preferences.getFloat (option484Key, 0.0f);

		// Null is passed because resetValues ignores its argument. Here each stored key returns
		// the value just loaded, so the fields show the loaded premiums. The call also shows the
		// values_reset snackbar every time the activity is created.
		resetValues (null);

		// Puts focus on the first field of the table.
		noCover12Text.requestFocus ();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater ().inflate (R.menu.toolbar_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId ();
		// intent and file are set only in the three Info branches. The review and fallback
		// branches return before the shared code at the end reads them, which keeps both
		// definitely assigned there.
		Intent intent;
		String file;

		// Each of the first three branches picks a heading and a file name, then falls through to
		// the shared startActivity code below.
		if (id == R.id.action_help) // Load the help file
		{
			intent = new Intent (this, Info.class);
			intent.putExtra ("mHeading", "Loan Protection Gap Premium Help");
			file = "loan_prot_gap_prem_info.txt";
		}
		else if (id == R.id.action_about) // Load the about file
		{
			intent = new Intent (this, Info.class);
			intent.putExtra ("mHeading", "About This App");
			file = "about.txt";
		}
		else if (id == R.id.action_disclaimer) // Load the disclaimer file
		{
			intent = new Intent (this, Info.class);
			intent.putExtra ("mHeading", "Disclaimer");
			file = "disclaimer.txt";
		}
		else if (id == R.id.action_review)
		{
			// The activity's root layout is handed to both dialog listeners; the snackbars in this
			// class use the same view as their anchor.
			View layout = findViewById (R.id.rlLoanProtGapPrem);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (this);
			alertDialogBuilder.setTitle ("Please Rate This App");
			alertDialogBuilder.setIcon (R.mipmap.ic_launcher);
			alertDialogBuilder.setMessage (
					"Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");

			// The positive listener gets this activity and the root layout; the negative one below
			// gets only the layout.
			DialogInterface.OnClickListener rateClickListener = new RateAppClickListener (this, layout);

			alertDialogBuilder.setPositiveButton ("Rate it", rateClickListener);

			DialogInterface.OnClickListener maybeLaterClickListener = new MaybeLaterClickListener (layout);

			alertDialogBuilder.setNegativeButton ("Not Now", maybeLaterClickListener);

			AlertDialog alertDialog = alertDialogBuilder.create ();
			alertDialog.show ();
			// Returning here keeps the review branch from reaching the Info launch below.
			return true;
		}
		else // Let the superclass handle the other menu items
		{
			// Unhandled ids go to AppCompatActivity, and its result is returned as is.
			return super.onOptionsItemSelected (item);
		}

		// Reached only from the help, about and disclaimer branches. Info receives the heading
		// under mHeading and the file name under mFile.
		intent.putExtra ("mFile", file); // Put the chosen filename in the intent
		startActivity (intent); // Start the activity
		return true;
	}

	/**
	 * Changes only the displayed text. Stored preferences and the in-memory premiums stay as they
	 * were, so resetValues brings back the stored values afterwards.
	 */
	public void clearValues (View view)
	{
		// zero_2_dec is a string resource, so what the fields show after clearing depends on that
		// resource, not on valueFormat.
		noCover12Text.setText (R.string.zero_2_dec);
		noCover24Text.setText (R.string.zero_2_dec);
		noCover36Text.setText (R.string.zero_2_dec);
		noCover48Text.setText (R.string.zero_2_dec);
		noCover60Text.setText (R.string.zero_2_dec);
		noCover72Text.setText (R.string.zero_2_dec);
		noCover84Text.setText (R.string.zero_2_dec);
		
		option112Text.setText (R.string.zero_2_dec);
		option124Text.setText (R.string.zero_2_dec);
		option136Text.setText (R.string.zero_2_dec);
		option148Text.setText (R.string.zero_2_dec);
		option160Text.setText (R.string.zero_2_dec);
		option172Text.setText (R.string.zero_2_dec);
		option184Text.setText (R.string.zero_2_dec);
		
		option212Text.setText (R.string.zero_2_dec);
		option224Text.setText (R.string.zero_2_dec);
		option236Text.setText (R.string.zero_2_dec);
		option248Text.setText (R.string.zero_2_dec);
		option260Text.setText (R.string.zero_2_dec);
		option272Text.setText (R.string.zero_2_dec);
		option284Text.setText (R.string.zero_2_dec);
		
		option312Text.setText (R.string.zero_2_dec);
		option324Text.setText (R.string.zero_2_dec);
		option336Text.setText (R.string.zero_2_dec);
		option348Text.setText (R.string.zero_2_dec);
		option360Text.setText (R.string.zero_2_dec);
		option372Text.setText (R.string.zero_2_dec);
		option384Text.setText (R.string.zero_2_dec);
		
		option412Text.setText (R.string.zero_2_dec);
		option424Text.setText (R.string.zero_2_dec);
		option436Text.setText (R.string.zero_2_dec);
		option448Text.setText (R.string.zero_2_dec);
		option460Text.setText (R.string.zero_2_dec);
		option472Text.setText (R.string.zero_2_dec);
		option484Text.setText (R.string.zero_2_dec);

		// The root layout anchors the snackbar, as in the other handlers.
		Snackbar.make (findViewById (R.id.rlLoanProtGapPrem), R.string.values_cleared, Snackbar.LENGTH_SHORT).show ();
	}

	/**
	 * Shows the stored premiums, each formatted with valueFormat. A key never stored shows the
	 * premium loaded in onCreate.
	 */
	public void resetValues (View view)
	{
		// The stored value takes priority over the in-memory premium. storeGapPremiumValues writes
		// preferences but never these fields, so a reset after a store shows the newly stored
		// amounts. Example: if Option212 was never stored, the fallback option212Premium of 999.0f
		// shows as "999.00".
		noCover12Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover12Key, noCover12Premium)));
		noCover24Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover24Key, noCover24Premium)));
		noCover36Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover36Key, noCover36Premium)));
		noCover48Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover48Key, noCover48Premium)));
		noCover60Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover60Key, noCover60Premium)));
		noCover72Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover72Key, noCover72Premium)));
		noCover84Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (noCover84Key, noCover84Premium)));
		
		option112Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option112Key, option112Premium)));
		option124Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option124Key, option124Premium)));
		option136Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option136Key, option136Premium)));
		option148Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option148Key, option148Premium)));
		option160Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option160Key, option160Premium)));
		option172Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option172Key, option172Premium)));
		option184Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option184Key, option184Premium)));
		
		option212Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option212Key, option212Premium)));
		option224Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option224Key, option224Premium)));
		option236Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option236Key, option236Premium)));
		option248Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option248Key, option248Premium)));
		option260Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option260Key, option260Premium)));
		option272Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option272Key, option272Premium)));
		option284Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option284Key, option284Premium)));

		option312Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option312Key, option312Premium)));
		option324Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option324Key, option324Premium)));
		option336Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option336Key, option336Premium)));
		option348Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option348Key, option348Premium)));
		option360Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option360Key, option360Premium)));
		option372Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option372Key, option372Premium)));
		option384Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option384Key, option384Premium)));
		
		option412Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option412Key, option412Premium)));
		option424Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option424Key, option424Premium)));
		option436Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option436Key, option436Premium)));
		option448Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option448Key, option448Premium)));
		option460Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option460Key, option460Premium)));
		option472Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option472Key, option472Premium)));
		option484Text.setText (String.format (Locale.US, valueFormat, preferences.getFloat (option484Key, option484Premium)));

		// This snackbar appears on every call, including the one made from onCreate.
		Snackbar.make (findViewById (R.id.rlLoanProtGapPrem), R.string.values_reset, Snackbar.LENGTH_SHORT).show ();
	}

	/**
	 * Writes the 35 field texts under their keys, or none of them if one is not a number.
	 */
	public void storeGapPremiumValues (View view)
	{
		// Any editor left from an earlier failed attempt was never applied, so its partial puts
		// never reached the preferences. Each call starts from this fresh editor.
		preferencesEditor = preferences.edit ();
		
		try
		{
			// Float.parseFloat throws NumberFormatException on empty or non-numeric text. Because
			// apply() is only reached after all 35 puts, one bad field ends the method with nothing
			// written and a message shown.
			preferencesEditor.putFloat (noCover12Key, Float.parseFloat (noCover12Text.getText ().toString ()));
			preferencesEditor.putFloat (noCover24Key, Float.parseFloat (noCover24Text.getText ().toString ()));
			preferencesEditor.putFloat (noCover36Key, Float.parseFloat (noCover36Text.getText ().toString ()));
			preferencesEditor.putFloat (noCover48Key, Float.parseFloat (noCover48Text.getText ().toString ()));
			preferencesEditor.putFloat (noCover60Key, Float.parseFloat (noCover60Text.getText ().toString ()));
			preferencesEditor.putFloat (noCover72Key, Float.parseFloat (noCover72Text.getText ().toString ()));
			preferencesEditor.putFloat (noCover84Key, Float.parseFloat (noCover84Text.getText ().toString ()));

			preferencesEditor.putFloat (option112Key, Float.parseFloat (option112Text.getText ().toString ()));
			preferencesEditor.putFloat (option124Key, Float.parseFloat (option124Text.getText ().toString ()));
			preferencesEditor.putFloat (option136Key, Float.parseFloat (option136Text.getText ().toString ()));
			preferencesEditor.putFloat (option148Key, Float.parseFloat (option148Text.getText ().toString ()));
			preferencesEditor.putFloat (option160Key, Float.parseFloat (option160Text.getText ().toString ()));
			preferencesEditor.putFloat (option172Key, Float.parseFloat (option172Text.getText ().toString ()));
			preferencesEditor.putFloat (option184Key, Float.parseFloat (option184Text.getText ().toString ()));

			preferencesEditor.putFloat (option212Key, Float.parseFloat (option212Text.getText ().toString ()));
			preferencesEditor.putFloat (option224Key, Float.parseFloat (option224Text.getText ().toString ()));
			preferencesEditor.putFloat (option236Key, Float.parseFloat (option236Text.getText ().toString ()));
			preferencesEditor.putFloat (option248Key, Float.parseFloat (option248Text.getText ().toString ()));
			preferencesEditor.putFloat (option260Key, Float.parseFloat (option260Text.getText ().toString ()));
			preferencesEditor.putFloat (option272Key, Float.parseFloat (option272Text.getText ().toString ()));
			preferencesEditor.putFloat (option284Key, Float.parseFloat (option284Text.getText ().toString ()));

			preferencesEditor.putFloat (option312Key, Float.parseFloat (option312Text.getText ().toString ()));
			preferencesEditor.putFloat (option324Key, Float.parseFloat (option324Text.getText ().toString ()));
			preferencesEditor.putFloat (option336Key, Float.parseFloat (option336Text.getText ().toString ()));
			preferencesEditor.putFloat (option348Key, Float.parseFloat (option348Text.getText ().toString ()));
			preferencesEditor.putFloat (option360Key, Float.parseFloat (option360Text.getText ().toString ()));
			preferencesEditor.putFloat (option372Key, Float.parseFloat (option372Text.getText ().toString ()));
			preferencesEditor.putFloat (option384Key, Float.parseFloat (option384Text.getText ().toString ()));

			preferencesEditor.putFloat (option412Key, Float.parseFloat (option412Text.getText ().toString ()));
			preferencesEditor.putFloat (option424Key, Float.parseFloat (option424Text.getText ().toString ()));
			preferencesEditor.putFloat (option436Key, Float.parseFloat (option436Text.getText ().toString ()));
			preferencesEditor.putFloat (option448Key, Float.parseFloat (option448Text.getText ().toString ()));
			preferencesEditor.putFloat (option460Key, Float.parseFloat (option460Text.getText ().toString ()));
			preferencesEditor.putFloat (option472Key, Float.parseFloat (option472Text.getText ().toString ()));

			// Float.parseFloat also trims surrounding whitespace and accepts forms such as "1e3"
			// or "NaN". These pass this step and are stored as parsed.
			preferencesEditor.putFloat (option484Key, Float.parseFloat (option484Text.getText ().toString ()));
		}
		catch (NumberFormatException e)
		{
			// Only NumberFormatException is caught. The fields keep what was typed, so the user
			// can correct the bad entry and store again.
			Snackbar.make (findViewById (R.id.rlLoanProtGapPrem), "Each premium must be a number", Snackbar.LENGTH_SHORT).show ();
			return;
		}

		// The snackbar is shown before apply, but apply still runs in the same call.
		Snackbar.make (findViewById (R.id.rlLoanProtGapPrem), R.string.values_stored, Snackbar.LENGTH_SHORT).show ();
		// apply updates the in-memory preferences at once and writes the file in the background,
		// so a resetValues call right after already sees the new values.
		preferencesEditor.apply ();
	}
}
