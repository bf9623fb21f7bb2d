package utils;

import android.content.Context;
import android.content.Intent;

import com.zalbeno.tqdkbalhesablama.R;

public class App {
	/**
	 * Opens the share chooser with the app's name and its store link.
	 */
	public static void Share(Context context)
	{
		String shareBody = context.getString(R.string.app_name) + "\n"
				+ "https://play.google.com/store/apps/details?id=" + context.getPackageName();

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
	}
}
