/*
 * Lets the user get one image from the camera or the gallery, optionally crops it, and reports a
 * single File (or null) to an OnImageSelectedListener. onCreate reserves a timestamped JPEG file
 * and its content URI. Tapping a row either asks for the camera permission and launches a capture
 * that writes to that URI, or launches a gallery pick whose picture is then copied into the same
 * file. onActivityResult either hands the file to the image cropper, whose result comes back to
 * the same method, or delivers it directly. dispatchResult clears the listener after its first
 * call, so a later dismiss or cancel cannot report a second result.
 */
package com.ralnelin.reader.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BaseActivity;
import com.ralnelin.reader.util.FileUriHelper;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图像选择器
 */
public class ChooserImageDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Request code used by the gallery pick in onItemClick; onActivityResult copies that result
     * into photoFile.
     */
    public static final int REQUEST_CAPTURE_URI = 3001;
    /**
     * Request code used by openCamera; the camera writes straight into photoUri, so this result
     * carries no data to read.
     */
    public static final int REQUEST_PICK_IMAGE = 3002;
    /**
     * Request code that onActivityResult handles by post-processing photoFile and delivering it
     * without cropping.
     */
    public static final int REQUEST_CAPTURE_FILE = 3003;
    /**
     * Content URI of photoFile, given to the camera as its output target and to the cropper as its
     * input.
     */
    private Uri photoUri;
    /**
     * Working file for every path: the camera output, the gallery copy and the crop input all go
     * through it.
     */
    private File photoFile;

    /**
     * Cleared by dispatchResult after its first call, so the listener fires at most once per
     * dialog.
     */
    private OnImageSelectedListener listener;
    private boolean useCrop;

    /**
     * Crop aspect ratio, 1:1 unless setAspectRatio is called before startCrop runs.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    /**
     * useCrop and the listener are kept only in fields, not in the arguments, so they exist only
     * on this instance.
     */
    public static ChooserImageDialog newInstance(OnImageSelectedListener listener, boolean useCrop){
        ChooserImageDialog dialog = new ChooserImageDialog();
        dialog.setListener(listener);
        dialog.useCrop = useCrop;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target file is made once per creation and before any request is launched, so camera
        // and gallery results both land in it.
        createImageFile();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.chooser_Image_titile);
        // The two rows map to positions 0 and 1 in onItemClick: camera first, gallery second.
        builder.setItems(new String[]{getString(R.string.camera), getString(R.string.photo)}, this);

        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(dialog != null && dialog.getListView() != null){
            // Replacing the list's item listener sends row taps to onItemClick instead of the
            // builder's row handling, which would close the dialog. The dialog must stay up while
            // the camera or gallery runs, because a dismissal reports null and drops the listener.
            dialog.getListView().setOnItemClickListener(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.info("onDismiss  " + (listener != null));
        // Closing without a result reports null; once dispatchResult has already run, listener is
        // null and this does nothing.
        dispatchResult(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.info("onCancel  " + (listener != null));
        dispatchResult(null);
    }

    //创建图片临时保存路径
    private void createImageFile() {
        FileUriHelper fileUriHelper = FileUriHelper.getInstance(getContext());

        // The name is the current time in milliseconds followed by image.jpg, as in
        // <millis>image.jpg, so each creation gets a fresh file.
        photoFile = fileUriHelper.getFileInExternalDir(System.currentTimeMillis() + "image.jpg");
        photoUri = fileUriHelper.getContentUri(photoFile);
    }

    /**
     * Launches the cropper on data with a fixed aspectX:aspectY frame and JPEG output. Passing
     * this fragment routes the crop result back to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCrop(Uri data){
        CropImage.activity(data)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(aspectX, aspectY)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setFixAspectRatio(true)
                .setAutoZoomEnabled(false)
                .start(getContext(), this);
    }

    /**
     * 将结果发送给监听器，并关闭对话框
     *
     */
    public void dispatchResult(File rs){
        // The listener is cleared before dismiss(), so the onDismiss call that follows finds it
        // null and cannot overwrite a real result with null.
        if(listener != null){
            listener.onImageSelected(rs);
            listener = null;
            if(getShowsDialog()){
                dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(getClass().getName(), "requestCode-->" + requestCode + " resultCode-->" + resultCode + " data-->" + data);

        // Gallery result: the picked image is copied into photoFile, first from the file path the
        // media store reports, then from the content URI. A copy counts only if it leaves a
        // non-empty file.
        if ((requestCode == REQUEST_CAPTURE_URI && resultCode == Activity.RESULT_OK)) {   //相册选择图片

            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().getContentResolver().query(selectedImage,filePathColumn, null, null, null);

            String picturePath = null;
            // With a null cursor or no readable path, the picture is read through the content URI.
            if(cursor != null){
                if(cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if(columnIndex >= 0){
                        picturePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();

            }

            File imgFile = this.photoFile;
            boolean copied = false;
            if(picturePath != null){
                copied = FileUtils.copyFile(picturePath, imgFile.getPath()) && imgFile.length() > 0;
            }
            if(!copied){
                copied = copyFromUri(selectedImage, imgFile) && imgFile.length() > 0;
            }
            // If both copies fail, null is reported and dispatchResult closes the dialog.
            if(!copied){
                dispatchResult(null);
                return;
            }

            if (useCrop) {
                startCrop(photoUri);
            } else {
                dispatchResult(this.photoFile);
            }

            LogUtils.debug(getClass().getName(), "picturePath-->" + picturePath);

        }else if(requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK){   //拍摄照片

            // Camera result: EXTRA_OUTPUT already put the picture in photoFile, so it is cropped
            // or delivered as is.
            if (useCrop) {
                startCrop(photoUri);
            } else {
                dispatchResult(this.photoFile);
            }

        }else if(requestCode == REQUEST_CAPTURE_FILE && resultCode == Activity.RESULT_OK){

            // Only this path runs FileUtils.processImage on the file, and it never crops, whatever
            // useCrop says.
            FileUtils.processImage(this.photoFile.getPath());
            LogUtils.debug(getClass().getName(), "file.length-->" + FileUtils.formatFileSize(this.photoFile.length()));
            dispatchResult(this.photoFile);
        }


        //render crop result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // This check stands apart from the chain above because the cropper's request code
            // differs from the three codes there. On success the cropped file's path is reported.
            // On the error code the error is only logged and the dialog stays open with the
            // listener intact, and a cancelled crop does nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                LogUtils.debug("xxx Cropping successful:%s", resultUri);
                dispatchResult(new File(resultUri.getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogUtils.debug("xxx Cropping failed:%s", result.getError());
            }
        }
    }

    /**
     * 对话框列表发生点击事件的回调
     * @param parent 列表
     * @param view 被点击的条目
     * @param position 条目被点击的位置
     * @param id 条目被点击的ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the order of the two item labels set in onCreateDialog.
        switch (position){
            // The camera needs the CAMERA permission. The host must be a BaseActivity, since the
            // casts below would otherwise throw ClassCastException.
            case 0: // 拍照

                //检查权限
                String[] perms = {Manifest.permission.CAMERA};
                ((BaseActivity)getActivity()).checkPermissions(perms, new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Runs only once the permission is granted; a denial shows a toast and
                        // leaves the dialog open.
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        ((BaseActivity)getActivity()).showToast(getString(R.string.dialog_Permission_Message));
                    }
                });
                break;

            case 1: // 从相册选择

                // ACTION_PICK on the external images collection returns a content URI as the
                // result's data, which onActivityResult then resolves.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startForResult(intent, REQUEST_CAPTURE_URI);

                break;

        }
    }

    /**
     * 打开摄像头
     */
    public void openCamera(){
        LogUtils.debug("打开摄像头", "。。。。。。");

        Intent intent =	new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//开启摄像机拍照
        intent.putExtra("orientation", 0);
        // EXTRA_OUTPUT makes the camera write the full picture to photoUri, which is why the
        // capture result needs no data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Copies through the content resolver for picks with no readable file path. Returns false if
     * the stream cannot be opened or the copy fails.
     */
    private boolean copyFromUri(Uri uri, File dest) {
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            return in != null && FileUtils.copy(in, dest.getPath());
        } catch (IOException e) {
            LogUtils.debug(getClass().getName(), "copy-->" + e);
            return false;
        }
    }

    public OnImageSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the crop starts; both values go straight to the cropper's fixed ratio.
     */
    public void setAspectRatio(int x, int y){
        aspectX = x;
        aspectY = y;
    }

    public interface OnImageSelectedListener{
        void onImageSelected(File imgFile);
    }

}
