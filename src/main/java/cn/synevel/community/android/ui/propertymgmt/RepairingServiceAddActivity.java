/*
 * Builds and submits a repair request form with optional photos. init wires the photo grid to
 * imgPaths, prefills phone and address from the application, and restores the content text that
 * onSaveInstanceState stored. Photos come from a camera/album chooser whose results arrive in
 * onActivityResult, and a long press on a photo offers to remove it. selectAppointTime fills the
 * appointment field from a reusable date/time dialog. submit checks the required fields, uses
 * commited to block a second submit, re-encodes each photo as JPEG and hands a multipart request
 * to businessProcessor; on success it toasts, posts a RepairingServiceAddEvent and finishes.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.synevel.android.common.image.SampledBitmapDecoder;
import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.RepairingServiceAddEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.RoomUtils;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.ImageAdapter;
import cn.synevel.community.android.ui.common.utils.PopWindowUtils;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.android.widget.MyEditText;
import cn.synevel.community.dto.propertymgmt.Room;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class RepairingServiceAddActivity extends BaseActionBarActivity {

    private static final String TAG = "RepairingServiceAddActivity";
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell a camera result from a gallery result.
     */
    protected static final int PICK_FROM_CAMERA = 0;
    protected static final int PICK_FROM_GALLERY = 1;
    ExpandableHeightGridView picGv;

    /**
     * Ordered local file paths of the attached photos, backing the grid adapter. Every change must
     * be followed by adapter.notifyDataSetChanged. A grid position equal to its size is one past
     * the last photo and opens the chooser.
     */
    List<String> imgPaths = new ArrayList<String>();

    ImageAdapter adapter;

    LinearLayout picLayout;

    MyEditText editContent;

    MyEditText editAddress;

    MyEditText editPhone;

    MyEditText editName;

    RemoteServiceProcessor businessProcessor;

    EditText editAppointTime;

    CommunityApplication app;

    PopupWindow popupWindow;

    /**
     * Kept from onCreate because init runs later, once the views are bound, and reads the saved
     * content from it; null on a fresh start.
     */
    private Bundle savedInstanceStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstanceStat = savedInstanceState;
        if (savedInstanceState != null) {
            selectImagePath = savedInstanceState.getString("selectImagePath");
        }
    }

    /**
     * Needs every view field plus app already assigned, since it dereferences them without checks.
     * It builds the date/time dialog once; selectAppointTime reuses that same instance on every
     * call.
     */
    void init() {
        dialog = new Dialog(this, R.style.Theme_AppCompat_Light_NoTitle);
        editPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.setContentView(R.layout.common_datetime);
        dialog.setTitle("请选择预约时间");
        adapter = new ImageAdapter(this, imgPaths);
        picGv.setAdapter(adapter);
        picGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Only positions below imgPaths.size() are photos. With two photos, positions 0
                // and 1 offer removal, and a long press on position 2 does nothing but is still
                // consumed.
                if (position != imgPaths.size()) {
                    popupWindow = PopWindowUtils.createPopuwindow(
                            "点击删除图片",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // position is the value captured at long-press time, so the
                                    // path at that index when the popup is tapped is the one
                                    // removed.
                                    imgPaths.remove(position);
                                    adapter.notifyDataSetChanged();
                                    popupWindow.dismiss();
                                }
                            });
                    PopWindowUtils.showPopWindow(popupWindow, view);

                }
                return true;
            }
        });


        // myInfo may be null before the user profile is available; the phone field then stays
        // empty.
        if (app.myInfo != null) {
            editPhone.setText(app.myInfo.getMobile());
        }

        if (app.getCommunity() != null) {
            List<Room> myRooms = app.getMyRooms(app.getCommunity().getTid());
            // Only the first room of the current community is used as the default address; an
            // empty or null room list leaves the field untouched.
            if (myRooms != null && myRooms.size() >= 1) {
                editAddress.setText(RoomUtils.format(myRooms.get(0)));
            }
        }

        // Restores the content text that onSaveInstanceState put under the "content" key, for
        // example after a rotation.
        if (savedInstanceStat != null) {
            editContent.setText((String) savedInstanceStat.get("content"));
        }
    }


    Dialog dialog = null;

    /**
     * Presets the pickers from the field, re-attaches the button listeners to the shared dialog
     * and shows it. Listeners are set again on every call, replacing the previous ones, so each
     * call works against the current field text.
     */
    void selectAppointTime() {
        final TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePicker1);
        tp.setIs24HourView(true);
        final DatePicker dp = (DatePicker) dialog.findViewById(R.id.datePicker1);
        String txt = editAppointTime.getText().toString();
        // When the field passes either StringUtils check, with the hint string as the second check's
        // argument, only the hour is preset from the current clock. The date picker and minute
        // keep whatever they showed before.
        if (StringUtils.isBlank(txt) || StringUtils.equals(txt, getString(R.string.propertymgmt_repairing_add_appoint_time_hint))) {
            Calendar cal = Calendar.getInstance();
            tp.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));

        } else {
            try {
                // Otherwise the field is parsed as "yyyy-MM-dd HH:mm" and the pickers are moved to
                // that moment. On a ParseException the pickers keep their previous values.
                Date date = DateUtils.parseDate(txt, new String[]{"yyyy-MM-dd HH:mm"});
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                tp.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                tp.setCurrentMinute(cal.get(Calendar.MINUTE));

            } catch (ParseException e) {

            }
        }

        Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the text without zero padding. DatePicker months are zero-based, hence
                // the +1: month index 2 shows as 3, and hour 9 with minute 5 shows as "9:5".
                editAppointTime.setText(dp.getYear()
                        + "-"
                        + (dp.getMonth() + 1)
                        + "-"
                        + dp.getDayOfMonth()
                        + " "
                        + tp.getCurrentHour()
                        + ":"
                        + tp.getCurrentMinute());
                dialog.dismiss();
            }
        });

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        Button now_btn = (Button) dialog.findViewById(R.id.now_btn);
        now_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "now" choice writes the hint string back into the field. submit then decides
                // at send time which time value to use.
                editAppointTime.setText(getString(R.string.propertymgmt_repairing_add_appoint_time_hint));
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the typed content so init can restore it after the activity is recreated.
        outState.putString("content", editContent.getText());
        outState.putString("selectImagePath", selectImagePath);
    }

    /**
     * Tapping a photo does nothing; only the cell one past the last photo opens the chooser.
     */
    void clickAddImage(int position) {
        if (position == imgPaths.size()) {
            showCaptureDialog();
        }
    }

    /**
     * Photo path shared with onActivityResult. It is set before the camera starts, so the result
     * handler knows where the photo was written, and a gallery pick overwrites it with the
     * resolved path.
     */
    String selectImagePath;

    public void showCaptureDialog() {

        // @formatter:off
        final String[] items = new String[]{
                getString(R.string.camera),
                getString(R.string.album),};
        // @formatter:on

        LayoutInflater inflater = LayoutInflater.from(this);
        final View layout = inflater.inflate(R.layout.dialog_choose_phone, null, false);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(layout);

        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        title.setText(R.string.select_image);

        LinearLayout container = (LinearLayout) layout.findViewById(R.id.number_container);

        // Index 0 launches the camera and index 1 the gallery picker; each choice dismisses the
        // chooser afterwards.
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            View item = LayoutInflater.from(this).inflate(R.layout.phone_number_item, null, false);
            TextView number = (TextView) item.findViewById(R.id.number);
            number.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // The file name comes from the current time in milliseconds, so each
                        // capture writes a new file in the app's external directory.
                        File file = new File(app.getExternalDir(), String.valueOf(System.currentTimeMillis()) + ".jpg");
                        selectImagePath = file.getAbsolutePath();
                        Uri mImageCaptureUri = Uri.fromFile(file);
                        // EXTRA_OUTPUT makes the camera write the full image to that file instead
                        // of returning a thumbnail, which is why the result handler uses
                        // selectImagePath and not intent data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        try {
                            intent.putExtra("return-data", false);
                            startActivityForResult(intent,
                                    PICK_FROM_CAMERA);
                        } catch (ActivityNotFoundException e) {
                        }

                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, PICK_FROM_GALLERY);
                    }
                    dialog.dismiss();
                }
            });

            // The last row hides its separator so no line is drawn below the final choice.
            if (i == items.length - 1) {
                item.findViewById(R.id.seperator).setVisibility(View.INVISIBLE);
            }
            container.addView(item);

        }

        View.OnClickListener cancel_listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        layout.findViewById(R.id.iv_close).setOnClickListener(cancel_listener);

        dialog.show();

    }

    /**
     * Does nothing when validation fails. Otherwise it builds the form fields and encoded photos
     * on the calling thread, then delegates the network call and its outcome to businessProcessor.
     */
    void submit() {
        if (validate()) {
            // commited is set before the request starts and cleared in every finish or error
            // callback below, so a second tap while a request is running returns early, and the
            // user can retry after a failure.
            if (commited) {
                return;
            } else {
                commited = true;
            }
            final Map<String, String> formParamMap = new HashMap<String, String>();
            formParamMap.put("content", editContent.getText());
            formParamMap.put("repairingAddress", editAddress.getText());
            formParamMap.put("communityId", app.getCommunity().getTid().toString());
            formParamMap.put("userPhone", editPhone.getText());
            formParamMap.put("userName", editName.getText());
            // When the appointment field passes either StringUtils check, with the "now" text that
            // selectAppointTime writes as the second check's argument, the current time formatted as "yyyy-MM-dd HH:mm" is sent; otherwise the
            // field text is sent as typed.
            if (StringUtils.isBlank(editAppointTime.getText().toString()) || StringUtils.equals(editAppointTime.getText().toString(), getString(R.string.propertymgmt_repairing_add_appoint_time_hint))) {
                formParamMap.put("appointTime", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm"));
            } else {
                formParamMap.put("appointTime", editAppointTime.getText().toString());
            }
            final List<TypedByteArray> typedFiles = new ArrayList<TypedByteArray>(imgPaths.size());
            if (imgPaths.size() > 0) {
                for (String path : imgPaths) {
                    Bitmap bmp;
                    try {
                        // Photos that throw while being decoded are logged and end up null, so
                        // they are dropped, not sent; the request still goes out with the rest.
                        bmp = SampledBitmapDecoder.decodeSampled(new File(path), 800);
                    } catch (IOException e) {
                        Logger.error(TAG, "", e);
                        bmp = null;
                    }
                    // skip images that could not be decoded
                    if (bmp == null) {
                        continue;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Each decoded photo is re-encoded as JPEG at quality 60 in memory and sent as
                    // an image/jpeg part.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                    typedFiles.add(new TypedByteArray("image/jpeg", baos.toByteArray()));
                }
            }

            businessProcessor.process(this, true, new DefaultRemoteService<Object>() {

                @Override
                public Object sendRequest() {
                    // sendRequest returns null because success is signalled only by the call not
                    // throwing; renderUi ignores its argument.
                    RemoteClientFactory.pmRestClient(120).addRepairingService(formParamMap, typedFiles);
                    return null;
                }

                @Override
                public String getDialogTitle() {
                    return "正在提交";
                }

                @Override
                public void renderUi(Object result) {
                    // Success path: the posted event lets other subscribers react to the new
                    // request, and finish closes the form.
                    ToastUtil.show(RepairingServiceAddActivity.this, "提交成功");
                    EventBus.getDefault().post(new RepairingServiceAddEvent());
                    finish();
                }

                @Override
                public void onFinished() {
                    // Each override calls the base handling first and then clears commited, so
                    // every end of the request, good or bad, allows submitting again.
                    super.onFinished();
                    commited = false;
                }


                @Override
                public void onErrorFinished() {
                    super.onErrorFinished();
                    commited = false;
                }

                @Override
                public void handleClientError(Activity a, RetrofitError e) {
                    super.handleClientError(a, e);
                    commited = false;
                }

                @Override
                public void handleServerError(Activity a, RetrofitError e) {
                    super.handleServerError(a, e);
                    commited = false;
                }

                @Override
                public void handleNetworkError(Activity a) {
                    super.handleNetworkError(a);
                    commited = false;
                }

                @Override
                public void handleNetworkUnavailable() {
                    super.handleNetworkUnavailable();
                    commited = false;
                }
            });
        }
    }

    boolean commited = false;

    /**
     * The checks run in order and stop at the first empty field, so only that field's message is
     * shown: content, then address, then name, then phone. The appointment time and photos are
     * optional.
     */
    private boolean validate() {
        return InputValidator.getInstance().checkNotEmpty(this, editContent.getEditText(), "报修内容不能为空！") &&
                InputValidator.getInstance().checkNotEmpty(this, editAddress.getEditText(), "报修地点不能为空！") &&
                InputValidator.getInstance().checkNotEmpty(this, editName.getEditText(), "联系人不能为空！") &&
                InputValidator.getInstance().checkNotEmpty(this, editPhone.getEditText(), "联系电话不能为空！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks are ignored, so a cancelled camera capture never adds
        // selectImagePath.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FROM_GALLERY) {
                try {
                    Uri uri = intent.getData();
                    // Resolves the picked content URI to a file path through the DATA column,
                    // since imgPaths and the upload decoder work with file paths. Any exception
                    // here drops the pick without a message.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        selectImagePath = cursor.getString(columnIndex);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    imgPaths.add(selectImagePath);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.error(TAG, "", e);
                }

            } else if (requestCode == PICK_FROM_CAMERA) {
                try {
                    // The camera wrote to the file chosen in showCaptureDialog, so that stored
                    // path is added as the new photo.
                    imgPaths.add(selectImagePath);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.error(TAG, "", e);
                }

            }
        }
    }


}
