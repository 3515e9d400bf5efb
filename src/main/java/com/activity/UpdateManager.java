/*
 * Public entry point of the module. It sets up the private Document folder and its file paths,
 * keeps points in a stored file, and starts a background fetch of client info from the
 * single-argument constructor. checkStatus and checkForUpdate read the decoded client info;
 * checkStatus acts only once the static ready flag is set. The class also writes the check-time
 * settings and broadcasts them to a receiver, opens the show-box screen, and launches a share
 * chooser.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager extends Object {
	
	private String feelingPath = "";
	private static boolean available = true;
	private static boolean verified = true;
	public static boolean enabled = false;
	/**
	 * Shared by all instances; the first constructor clears it, and checkStatus does nothing until
	 * it is true.
	 */
	static boolean ready = false;
	int pointType = 1;
	com.util.AppUtils helper = new com.util.AppUtils();
	StatusListener callback;
	Context context;
	String documentDir = "";
	String clientPath = "";
	Handler handler = new StatusHandler(this);

	public UpdateManager(Context context) {
		ready = false;
		this.context = context;
		this.documentDir = context.getFilesDir().getParent() + "/Document";
		File docDir = new File(this.documentDir);
		// Creates the folder unless a plain file already has that path; mkdirs just returns false
		// when the folder exists.
		if(docDir.isFile() == false) {  
			docDir.mkdirs();   
		}
		this.feelingPath = this.documentDir + "/feeling.j";
		this.clientPath = this.documentDir + "/Client.ct";
		// A missing device id sets the shared available flag false for every instance.
		if(this.helper.getDeviceId(context) == null) {
			available = false;
		}
		String checkFile = Environment.getExternalStorageDirectory() + "/.FileData/.data/print.log";
		// If this file exists on external storage, debug printing is turned on across the package.
		if(new File(checkFile).isFile()) {
			AppFlags.enabled = true;
		}
		try {
			// The fetch runs on its own thread so the constructor returns at once.
			Thread newThread = new Thread(new ClientInfoFetcher(this, context));
			newThread.start(); 
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Same setup, but ready is not cleared and no client-info fetch starts; the boolean parameter
	 * is never read.
	 */
	public UpdateManager(Context context, boolean updateMode) {
		this.context = context;
		this.documentDir = context.getFilesDir().getParent() + "/Document";
		File docDir = new File(this.documentDir);   
		if(docDir.isFile() == false) {  
			docDir.mkdirs();   
		}
		this.feelingPath = this.documentDir + "/feeling.j";
		this.clientPath = this.documentDir + "/Client.ct";
		if(this.helper.getDeviceId(context) == null) {
			available = false;
		}
		String checkFile = Environment.getExternalStorageDirectory() + "/.FileData/.data/print.log";
		if(new File(checkFile).isFile()) {
			AppFlags.enabled = true;
		}
	}

	public int getPoints() {
		// Points are an integer stored in feeling.j under Document.
		return this.helper.readInt(this.feelingPath);
	}

	public void scheduleCheckTime(Context context, Integer minutesOfDay, Integer daysOfWeek) {
		// Minutes become seconds: 15 with no days gives 'm=900&d=1&', and null minutes give m=600.
		String minStr = minutesOfDay == null ? "m=600&d=" : "m=" + (minutesOfDay.intValue() * 60) + "&d=";
		if(daysOfWeek == null) {
			minStr = minStr + 1 + "&";
		} else {
			minStr = minStr + daysOfWeek + "&";
		}
		this.helper.writeFile(this.documentDir + "/MD.min", minStr);
		// The file is written before the broadcast, so it is already in place when
		// CheckTimeReceiver gets the checktime tag.
		Intent intent = new Intent(context, CheckTimeReceiver.class);
		intent.setAction("handle.receiver");
		intent.putExtra("tag", "checktime");
		context.sendBroadcast(intent);
	}

	public void openShowBox(Context context, boolean isGonePoint) {
		Intent intent = new Intent(context, ShowBoxActivity.class);
		intent.putExtra("isGonePoint", isGonePoint);
		context.startActivity(intent);
	}

	public void checkStatus(StatusListener statusListener) {
		this.callback = statusListener;
		// Until ready is set, the listener is stored but never called. Position 0 in client info
		// reports true with the current point type, and a JSON error is only printed.
		if(ready) {
			String clientContent = this.helper.readFile(this.clientPath);
			String clientDecrypted = this.helper.decode(clientContent);
			try {
				JSONObject clientInfo = new JSONObject(clientDecrypted);
				ItemStatus status = this.helper.parseClientInfo(clientInfo);

				if(status.position == 0) {
					statusListener.onStatusChanged(pointType, true);
				} else {
					statusListener.onStatusChanged(pointType, false);
				}
			} catch(JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void shareContent(String subject, String text, String imagePath) {
		// The share is sent as image/jpeg even without an image; a given path is attached as a
		// file URI.
		Uri uri = Uri.parse("mms://");
		Intent intent = new Intent(Intent.ACTION_SEND, uri);  
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if(imagePath != null) {
			File file = new File(imagePath);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}
		this.context.startActivity(Intent.createChooser(intent, "请选择分享方式"));  
	}

	public boolean spendPoints(int points) {
		// Deducts only when the balance covers the cost: 30 points spending 20 leaves 10, while 10
		// points returns false and writes nothing.
		int currentPoints = getPoints();
		if(currentPoints >= points) {
			this.helper.writeInt(this.feelingPath, currentPoints - points);
			return true;
		}
		return false;
	}

	public boolean checkForUpdate(Context context, boolean forceChecked) {
		JSONObject info = null;
		// Reads client info from the given context's Document folder, not from this instance's
		// clientPath.
		String clientPath = context.getFilesDir().getParent() + "/Document/Client.ct";
		String clientContent = helper.readFile(clientPath);
		String clientDecrypted = helper.decode(clientContent);

		try {
			info = new JSONObject(clientDecrypted);
		} catch(JSONException ex) {
			ex.printStackTrace();
		}

		// Unreadable client info counts as up to date; the toast appears only on a forced check.
		if(info == null) {
			if(forceChecked) {
				Toast.makeText(context, "已经是最新版了。", 1).show();  
			}
		} else {
			ItemStatus status = helper.parseClientInfo(info);
			// An update is offered when position is 0 and the announced point value is above the
			// installed version code; the message comes from packageName, with each '///' turned
			// into a line break.
			if(status.position == 0 && status.point > helper.getVersionCode(context, context.getPackageName())) {
				String upDateTimePath = context.getFilesDir().getParent() + "/Document/upDateTime.db";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String currentTime = sdf.format(new Date()); 
				LinearLayout layout = new LinearLayout(context);   
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
				layout.setLayoutParams(lp);  
				TextView text = new TextView(context);  
				LinearLayout.LayoutParams text_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
				text.setText(status.packageName.replace("///", "\n"));  
				text.setTextColor(Color.WHITE);
				text.setTextSize(18);
				layout.addView(text, text_lp);  
				CheckBox checkBox = new CheckBox(context);  
				checkBox.setText(helper.decode("3135E58685E4B88DE5868DE68F90E7A4BAE69BB4E696B0"));
				checkBox.setTextColor(Color.WHITE);
				checkBox.setTextSize(18);
				LinearLayout.LayoutParams check_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);               
				layout.addView(checkBox,check_lp);  
				// The checkbox listener gets the mute file path and the current time.
				checkBox.setOnCheckedChangeListener(new FileToggleListener(this, upDateTimePath, currentTime));
				layout.setOrientation(LinearLayout.VERTICAL);  
				// The positive button goes to DownloadDialogListener, the negative button just
				// closes, and the dialog cannot be dismissed any other way.
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context).setTitle(helper.decode("E6B8A9E9A6A8E68F90E7A4BA3AE58F91E78EB0E4BA86E696B0E78988E69CAC"))
						.setView(layout).setPositiveButton(helper.decode("E9A9ACE4B88AE69BB4E696B0"), new DownloadDialogListener(this, status, context))  
						.setNegativeButton(helper.decode("E7A88DE5908EE69BB4E696B0"), null).setCancelable(false);  

				// A stored time means the reminder was muted; show again only once that is more than 15 units old
				boolean showDialog = true;
				// For example, a mute stored 10 days ago keeps the dialog hidden, while one stored
				// 16 days ago shows it again.
				File upDateTimeFile = new File(upDateTimePath);
				if(upDateTimeFile.isFile()) {
					String upDateTime = helper.readFile(upDateTimePath);
					long days = helper.daysBetween(currentTime, upDateTime);
					showDialog = days > 15L;
				}
				if(showDialog) {
					alertBuilder.show();
					// True is returned only when the dialog was shown; every other path returns
					// false.
					return true;
				}
				if(forceChecked) {
					Toast.makeText(context, "已经是最新版了。", 1).show();  
				}
			} else {
				if(forceChecked) {
					Toast.makeText(context, "已经是最新版了。", 1).show();  
				}
			}
		}
		return false;
	}
}
