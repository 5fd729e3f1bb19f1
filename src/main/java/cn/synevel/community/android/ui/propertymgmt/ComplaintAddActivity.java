/*
 * Lets the user file a complaint with contact details and optional photos, then uploads it. The
 * subclass ComplaintAddActivity_ fills the view fields and then calls init(), which pre-fills the
 * phone number and binds imgPaths to the picture grid. Tapping the cell just past the last picture
 * opens showCaptureDialog. The camera or gallery result comes back through onActivityResult and
 * appends a local file path to imgPaths. save() checks the three text fields, compresses every
 * listed image to JPEG and sends everything through businessProcessor, using commited to block a
 * second submission until the request ends.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ComplaintAddEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.ImageAdapter;
import cn.synevel.community.android.ui.common.utils.PopWindowUtils;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.android.widget.MyEditText;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class ComplaintAddActivity extends BaseActionBarActivity {
	RemoteServiceProcessor businessProcessor;

	CommunityApplication app;

	MyEditText editPhone;
	LinearLayout picLayout;
	MyEditText editName;
	MyEditText editContent;
	ExpandableHeightGridView picGv;
	ImageAdapter adapter;
	/**
	 * Holds the most recent delete popup so that its own click handler can dismiss it; each long
	 * press replaces it.
	 */
	PopupWindow popupWindow;

	/**
	 * Runs only after the view fields are bound, so they must be non-null here. app.myInfo is null
	 * when no profile is cached, and then the phone field stays empty.
	 */
	void init() {

		editPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		if (app.myInfo != null) {
			editPhone.setText(app.myInfo.getMobile());
		}
		// The adapter is given the imgPaths list itself, so later adds or removes on imgPaths only
		// need notifyDataSetChanged to show up in the grid.
		adapter = new ImageAdapter(this, imgPaths);
		picGv.setAdapter(adapter);

		picGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
				// the last cell is the "add image" button, not a picture
				if (position == imgPaths.size()) {
					return true;
				}
				// The delete action uses the position captured at long-press time. With three
				// paths, long-pressing cell 1 and confirming removes imgPaths[1], and the last
				// picture moves into cell 1.
				popupWindow = PopWindowUtils.createPopuwindow("\u70b9\u51fb\u5220\u9664\u56fe\u7247", new OnClickListener() {

					@Override
					public void onClick(View v) {
						imgPaths.remove(position);
						adapter.notifyDataSetChanged();
						popupWindow.dismiss();
					}
				});
				PopWindowUtils.showPopWindow(popupWindow, view);
				return true;
			}
		});
	}

	/**
	 * Only the cell at index imgPaths.size() opens the source chooser; taps on picture cells do
	 * nothing. With two images, position 2 opens it.
	 */
	void clickAddImage(int position) {
		if (position == imgPaths.size()) {

			showCaptureDialog();
		}
	}

	/**
	 * Request codes that onActivityResult uses to tell the two image sources apart.
	 */
	protected static final int PICK_FROM_CAMERA = 0;
	protected static final int PICK_FROM_GALLERY = 1;
	/**
	 * For the camera this path is set before the camera starts and read back in onActivityResult;
	 * the gallery branch also writes its resolved path here.
	 */
	String selectImagePath;
	/**
	 * Local file paths in grid order, shared with the adapter.
	 */
	List<String> imgPaths = new ArrayList<String>();

	/**
	 * Builds a custom dialog with one row per entry of arrays. The row index k picks the branch: 0
	 * starts the camera and any other index opens the gallery, so the order of the array matters.
	 */
	public void showCaptureDialog() {

		String[] arrays2 = new String[] { getString(R.string.camera), getString(R.string.album) };

		final String[] arrays = arrays2;

		View root = LayoutInflater.from(this).inflate(R.layout.dialog_choose_phone, null, false);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		TextView title = (TextView) root.findViewById(R.id.tv_title);
		title.setText(R.string.select_image);

		LinearLayout numberContainer = (LinearLayout) root.findViewById(R.id.number_container);
		for (int i = 0; i < arrays.length; i++) {
			final int k = i;
			View itemView = LayoutInflater.from(this).inflate(R.layout.phone_number_item, null, false);
			TextView number = (TextView) itemView.findViewById(R.id.number);
			number.setText(arrays[i]);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent;
					if (k == 0) {
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

						// The file is named after the current time in milliseconds, so each
						// capture gets a new file in the app's external dir. The result handler
						// reads this saved path, not the returned intent.
						File file = new File(app.getExternalDir(), System.currentTimeMillis() + ".jpg");
						selectImagePath = file.getAbsolutePath();

						Uri outputUri = Uri.fromFile(file);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

						try {
							intent.putExtra("return-data", false);
							startActivityForResult(intent, PICK_FROM_CAMERA);
						} catch (ActivityNotFoundException e) {
							ToastUtil.show(ComplaintAddActivity.this, "没有找到相机应用");
						}

					} else {
						intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, PICK_FROM_GALLERY);
					}

					// The dialog closes after either source has been launched.
					dialog.dismiss();
				}
			});

			// No separator is shown under the last row.
			if (i == arrays.length - 1) {
				itemView.findViewById(R.id.seperator).setVisibility(View.INVISIBLE);
			}
			numberContainer.addView(itemView);
		}

		View close = root.findViewById(R.id.iv_close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Validation goes through content, then name, then phone, and stops at the first empty field
	 * with that field's message. The duplicate guard is checked only after validation, so a failed
	 * check never sets commited.
	 */
	void save() {
		if (!InputValidator.getInstance().checkNotEmpty(this, editContent.getEditText(), "没有输入投诉内容！")) {
			return;
		}
		if (!InputValidator.getInstance().checkNotEmpty(this, editName.getEditText(), "姓名还没有输入哦！")) {
			return;
		}
		if (!InputValidator.getInstance().checkNotEmpty(this, editPhone.getEditText(), "联系还没有输入哦！")) {
			return;
		}

		if (commited) {
			return;
		}
		commited = true;

		// Form fields sent to addComplaint together with the image parts.
		final Map<String, String> map = new HashMap<String, String>();
		map.put("content", editContent.getText());
		map.put("communityId", app.getCommunity().getTid().toString());
		map.put("complainantPhone", editPhone.getText());
		map.put("complainantName", editName.getText());

		// Each path is decoded in full and re-encoded in memory as JPEG at quality 50. With no
		// images chosen the list stays empty and only the form fields are sent.
		List uploadFileList = new ArrayList(imgPaths.size());
		if (imgPaths.size() > 0) {
			for (String filePath : imgPaths) {
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeFile(filePath);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}
				if (bitmap == null) {
					commited = false;
					ToastUtil.show(this, "图片读取失败");
					return;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				uploadFileList.add(new TypedByteArray("image/jpeg", baos.toByteArray()));
			}
		}
		final List uploadFilesFinal = uploadFileList;
		businessProcessor.process(this, true, new DefaultRemoteService() {

			@Override
			public Object sendRequest() {
				RemoteClientFactory.pmRestClient(120).addComplaint(map, uploadFilesFinal);
				return null;
			}

			// sendRequest returns nothing useful, so on success this only shows a toast, posts
			// ComplaintAddEvent for any listeners and closes the screen.
			@Override
			public void renderUi(Object object) {
				ToastUtil.show(ComplaintAddActivity.this, "提交成功");
				EventBus.getDefault().post(new ComplaintAddEvent());
				finish();
			}

			@Override
			public String getDialogTitle() {
				return "正在提交";
			}

			// Every way the request can end, whether normal finish, error finish or any of the
			// error handlers below, clears commited so the user can submit again.
			@Override
			public void onFinished() {
				super.onFinished();
				commited = false;
			}

			@Override
			public void onErrorFinished() {
				super.onErrorFinished();
				commited = false;
			}

			@Override
			public void handleClientError(Activity activity, RetrofitError error) {
				super.handleClientError(activity, error);
				commited = false;
			}

			@Override
			public void handleServerError(Activity activity, RetrofitError error) {
				super.handleServerError(activity, error);
				commited = false;
			}

			@Override
			public void handleNetworkError(Activity activity) {
				super.handleNetworkError(activity);
				commited = false;
			}

			@Override
			public void handleNetworkUnavailable() {
				super.handleNetworkUnavailable();
				commited = false;
			}
		});

	};

	boolean commited = false;// 防止重复提交

	/**
	 * Results other than RESULT_OK leave imgPaths unchanged. A gallery result is turned from its
	 * content Uri into a file path through the DATA column; any exception during that lookup drops
	 * the pick without adding a path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			if (requestCode == PICK_FROM_GALLERY) {
				try {

					Uri uri = data.getData();

					String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA };
					Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

					try {
						cursor.moveToFirst();

						int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

						selectImagePath = cursor.getString(column_index);

					} finally {
						cursor.close();
					}

					imgPaths.add(selectImagePath);
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
				}

			} else if (requestCode == PICK_FROM_CAMERA) {
				try {

					// The camera branch adds the path that was chosen before the camera was
					// launched.
					imgPaths.add(selectImagePath);
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
				}
			}
		}
	}

}
