/*
 * Uploads a batch of local files to Qiniu storage and reports the stored keys back to one
 * listener. startSubmit stores the files, their types and the listener in instance fields, then
 * fetches an upload token from the app server and saves it in default SharedPreferences. A
 * background thread compresses large files and posts each result to a main-thread Handler; its
 * final message swaps in the new paths and starts one upload per file. Each upload writes its
 * outcome into a shared status array, and the listener is called once, only when every entry has
 * succeeded; if all uploads end with some failure, the progress dialog is closed instead. The
 * batch fields are cleared at either end, and a second startSubmit before then overwrites the
 * fields of the first.
 */
package com.dorlara.duokala.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorlara.duokala.bean.Token;
import com.dorlara.duokala.bean.UpLoadProgress;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.ApiService;
import com.dorlara.duokala.http.ErrorManager;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CompressUtil;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.MD5Tools;
import com.dorlara.duokala.utils.ToastUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 七牛
 */
public class QiniuManager
{
    private static final String TAG = "QiniuManager";
    /**
     * Single shared instance, created on the first getInstance call; every caller shares its batch
     * fields.
     */
    private static QiniuManager instance;
    public static final String QINIU_FOLDER_NAME = "duokala/";//上传的七牛文件所在的文件夹
    /**
     * Static, so a prefix passed to any getInstance call applies to every later upload until
     * another non-empty prefix replaces it.
     */
    private static String filePrefix = "photo_";//上传到七牛的文件名前缀
    private Context mContext;
    private OnUpdateQiniuSuccessListener mListener;
    /**
     * Replaced on the main thread by the list of compressed paths before uploading starts, and set
     * to null by cleanData when a batch ends.
     */
    private List<String> mFiles;//需要上传的文件
    /**
     * Kept index-aligned with mFiles: startSubmit pads it to the same length, and the compress
     * step rebuilds both lists in the same order.
     */
    private List<String> mFileTypeList;//文件的类型
    private MyUpProgressHandler upProgressHandler;

    /**
     * Per-file status codes kept in submitPic2Qiniu's result array; a new int array starts every
     * entry at 0, which is Upload_Not_Yet.
     */
    private int Upload_Not_Yet = 0;
    private int Upload_Loading = 1;
    private int Upload_Success = 200;
    private int Upload_Failure = 400;

    private UploadTipsDialogFragment dialogFragment;

    private QiniuManager()
    {
    }

    /**
     * Returns the shared instance; a null or empty prefix leaves the current file-name prefix
     * unchanged.
     */
    public static QiniuManager getInstance(String prefix)
    {
        if (!TextUtils.isEmpty(prefix))
        {
            filePrefix = prefix;
        }

        if (instance == null)
        {
            instance = new QiniuManager();
        }
        return instance;
    }

    /**
     * Counts the entries equal to Upload_Success; for statuses {200, 400, 1} it returns 1.
     */
    private int getSuccessNumber(int[] resultArr)
    {
        int success = 0;
        for (int i = 0; i < resultArr.length; i++)
        {
            if (resultArr[i] == Upload_Success)
            {
                success++;
            }
        }
        return success;
    }

    /**
     * True as soon as any entry is Upload_Failure, even while other files are still loading.
     */
    private boolean isUpdateFailure(int[] resultArr)
    {
        for (int i = 0; i < resultArr.length; i++)
        {
            if (resultArr[i] == Upload_Failure)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * False if any entry is failed, pending or loading; an empty array gives true.
     */
    private boolean isAllUpdateSuccess(int[] resultArr)
    {
        for (int i = 0; i < resultArr.length; i++)
        {
            if (resultArr[i] == Upload_Failure || resultArr[i] == Upload_Not_Yet || resultArr[i] == Upload_Loading)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no entry is still Upload_Not_Yet; loading, success and failure all count.
     */
    private boolean isAllUpdateLoading(int[] resultArr)
    {
        for (int i = 0; i < resultArr.length; i++)
        {
            if (resultArr[i] == Upload_Not_Yet)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Serves as the all-succeeded test in the completion callback: with only the four status codes
     * it is true just when every entry is Upload_Success, e.g. {200, 200} gives true and {200,
     * 400} false.
     */
    private boolean isAllUploadOver(int[] resultArr)
    {
        for (int i = 0; i < resultArr.length; i++)
        {
            if (resultArr[i] == Upload_Not_Yet)
            {
                return false;
            }
            if (resultArr[i] == Upload_Loading)
            {
                return false;
            }
            if (resultArr[i] == Upload_Failure)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True once no entry is Upload_Not_Yet or Upload_Loading, whether the files succeeded or
     * failed. An empty array gives true.
     */
    private boolean isAllUploadFinished(int[] resultArr)
    {
        for (int i = 0; i < resultArr.length; i++)
        {
            if (resultArr[i] == Upload_Not_Yet || resultArr[i] == Upload_Loading)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 拿到format文件夹路径
     *
     * @return
     */
    private String getCurrentFolderPath()
    {
        // Calendar months are 0-based, hence the +1; the month is not zero-padded and is appended
        // straight after the year, with no separator between them.
        Calendar calendar = Calendar.getInstance();
        String folderPath = QINIU_FOLDER_NAME + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/";
        return folderPath.trim();
    }

    /**
     * 拿到图片后缀
     *
     * @param file
     * @return
     */
    private String getPicSuffix(String file)
    {
        // Splits on a literal dot (escaped because split takes a regex) and keeps the last piece:
        // "/sdcard/a.b/img.jpg" gives ".jpg", and a path with no dot gives "." followed by the
        // whole path.
        String[] split = file.split("\\.");
        int length = split.length;
        String suffix = "." + split[length - 1];
        return suffix;
    }

    /**
     * Requests an upload token from the app server; observeOn makes both callbacks run on the main
     * thread, which is where startCompress then creates its Handler.
     */
    private void getQiniuToken(final Context context)
    {
        final ApiService service = new ApiFactory().getRetrofitInstance().create(ApiService.class);
        // The sign is computed from the map while it is still empty, so the request carries only
        // the sign itself.
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        service.getQiniuToken(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResponse<Token>>()
        {
            @Override
            public void accept(HttpResponse<Token> tokenHttpResponse) throws Exception
            {
                // Any other result code is reported as other requests report it, and the flow ends
                // here with no callback.
                if (tokenHttpResponse.result == 1)
                {
                    String token = tokenHttpResponse.data.token;
                    //保存token
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // The token is saved because submitPic2Qiniu reads it back from preferences
                    // for every upload instead of receiving it as an argument.
                    SpManager.saveQiniuToken(sp, token);
                    startCompress(token);
                } else
                {
                    new ErrorManager(mContext).serverResponseErrorHandler(tokenHttpResponse.result, tokenHttpResponse.message);
                    CustomDialog.closeProgressDialog();
                }
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                // Network or parsing failures land here; the batch fields stay set until the next
                // startSubmit overwrites them.
                throwable.printStackTrace();
                ToastUtil.showLong(mContext, "上传图片令牌获取失败，请联系管理员");
                CustomDialog.closeProgressDialog();
            }
        });
    }

    /**
     * 开始压缩
     */
    private void startCompress(final String token)
    {
        // Created on the calling thread, which is the main thread, so its messages are handled
        // there while compression runs on the new thread; a new Handler per batch also starts with
        // empty caches.
        final MyHandler handler = new MyHandler();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                //没有文件时直接进入上传流程
                if (mFiles.size() == 0)
                {
                    handler.obtainMessage(MyHandler.compressOver, token).sendToTarget();
                    // 主线程处理 compressOver 后会清空 mFiles，这里不能再读它
                    return;
                }
                for (int i = 0; i < mFiles.size(); i++)
                {
                    String file = mFiles.get(i);
                    String fileType = mFileTypeList.get(i);
                    //超过大小的文件先压缩
                    if (CompressUtil.getFileLength(file) > 1500)
                    {
                        // The compressed copy's path takes the original's place in the batch, and
                        // the file keeps its original type.
                        String compressPath = CompressUtil.compress(mContext, file);
                        Message mes = handler.obtainMessage();
                        mes.what = MyHandler.compressSuccess;
                        // 压缩失败（返回 null）时上传原文件
                        mes.obj = new String[]{compressPath != null ? compressPath : file, fileType};
                        mes.sendToTarget();
                    } else
                    {
                        Message mes = handler.obtainMessage();
                        mes.what = MyHandler.compressSuccess;
                        mes.obj = new String[]{file, fileType};
                        mes.sendToTarget();
                    }
                    // compressOver is posted to the same Handler after the last file's message, so
                    // the main thread has received every path before uploading starts.
                    if (i == mFiles.size() - 1)
                    {
                        handler.obtainMessage(MyHandler.compressOver, token).sendToTarget();
                    }
                }
            }
        }).start();
    }

    /**
     * Starts a batch without touching flag; files must not be null, because the progress handler
     * built here reads its size.
     */
    public void startSubmit(Context mContext, List<String> files, List<String> fileType, OnUpdateQiniuSuccessListener mListener, FragmentManager fragmentManager)
    {
        Log.v(TAG, "flag--no---submit");
        this.mContext = mContext;
        this.mFiles = files;
        this.mFileTypeList = fileType;
        this.mListener = mListener;
        upProgressHandler = new MyUpProgressHandler();

        if (mFileTypeList == null)
        {
            mFileTypeList = new ArrayList<>();
        }
        if (mFileTypeList.size() < mFiles.size())
        {
            // len is the shortfall, e.g. 3 files and 1 type gives 2 added "default" entries; they
            // are added to the caller's list object itself.
            int len = mFiles.size() - mFileTypeList.size();
            for (int i = 0; i < len; i++)
            {
                mFileTypeList.add("default");
            }
        }
        getQiniuToken(mContext);
    }


    //*************全局参数*************
    private String serverPath;//上传到七牛的文件名
    private int flag;//为1时文件名使用tasktake_前缀

    /**
     * Same as the other startSubmit, but also stores flag; flag 1 gives the uploads the tasktake_
     * prefix, and submitPic2Qiniu resets flag to 0 once every upload has been started.
     */
    public void startSubmit(Context mContext, List<String> files, List<String> fileType, OnUpdateQiniuSuccessListener mListener, FragmentManager fragmentManager, int flag)
    {
        Log.v(TAG, "flag--submit");
        this.mContext = mContext;
        this.mFiles = files;
        this.mFileTypeList = fileType;
        this.mListener = mListener;
        upProgressHandler = new MyUpProgressHandler();
        this.flag = flag;

        if (mFileTypeList == null)
        {
            mFileTypeList = new ArrayList<>();
        }
        if (mFileTypeList.size() < mFiles.size())
        {
            int len = mFiles.size() - mFileTypeList.size();
            for (int i = 0; i < len; i++)
            {
                mFileTypeList.add("default");
            }
        }
        getQiniuToken(mContext);
    }

    /**
     * Runs on the main thread after compression, when mFiles holds the paths to upload and
     * mFileTypeList their types.
     */
    private void submitPic2Qiniu()
    {

        // One slot per file; the completion callbacks fill resultArr and qiniuPathArr by index, so
        // the key and type lists come back in file order.
        final int[] resultArr = new int[mFiles.size()];
        final String[] qiniuPathArr = new String[mFiles.size()];
        final String[] qiniuPathTypeArr = new String[mFiles.size()];
        if (mFiles.size() == 0)
        {//没有图片上传
            // With no files, the listener is called at once with two empty lists.
            mListener.onUpdateSuccess(new ArrayList<String>(), new ArrayList<String>());
            cleanData();
            return;
        }
        //拿到文件夹路径
        String folderPath = getCurrentFolderPath();
        for (int i = 0; i < mFiles.size(); i++)
        {
            //随机的key不会重复就行
            String keyStr = MD5Tools.MD5(UUID.randomUUID().toString() + new Random().nextInt(10000));

            int versionCode = ADKSystemUtils.getVersionCode(mContext);
            String picSuffix = getPicSuffix(mFiles.get(i));

            //根据flag区分文件名前缀
            if (flag == 1)
            {
                // serverPath is a field, but put receives its value at this point, so overwriting
                // it on the next loop turn does not change earlier uploads.
                serverPath = "tasktake_" + keyStr + picSuffix;
                Log.e(TAG, "flag-----1");
            } else
            {
                serverPath = filePrefix + keyStr + picSuffix;
                Log.e(TAG, "serverPath = " + serverPath);
            }
            // Entries this loop has not reached yet still read 0 (Upload_Not_Yet), so neither end
            // test in the callbacks can pass before every file has been handed to put.
            resultArr[i] = Upload_Loading;
            qiniuPathTypeArr[i] = mFileTypeList.get(i);
            //执行上传
            // 系统属性 duokala.qiniu.host（host:port）设置时，上传到该主机（固定区域，http）；否则按 SDK 默认
            String qiniuHost = System.getProperty("duokala.qiniu.host");
            // A new UploadManager is built for each file.
            UploadManager uploadManager = TextUtils.isEmpty(qiniuHost) ? new UploadManager()
                    : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{qiniuHost})).useHttps(false).build());
            // Copied into a final local so that each anonymous callback updates the slot of its
            // own file.
            final int resultArrIndex = i;
            // The token is read from preferences, where getQiniuToken saved it just before
            // compression.
            uploadManager.put(mFiles.get(i), serverPath, SpManager.getQiniuToken(PreferenceManager.getDefaultSharedPreferences(mContext)),
                    new UpCompletionHandler()
                    {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response)
                        {
                            if (info.isOK())
                            {//成功
                                resultArr[resultArrIndex] = Upload_Success;
                                qiniuPathArr[resultArrIndex] = key;
                            } else
                            {//失败
                                resultArr[resultArrIndex] = Upload_Failure;
                                Log.e(TAG, "七牛上传失败 > " + info.error);
                                // A toast is shown for each failed file, while the other uploads
                                // keep running.
                                ToastUtil.showShort(mContext, "上传图片令牌无效，请联系管理员");
                            }
                            // Either branch can run only after every entry has left Not_Yet and
                            // Loading, that is, in the callback of the last upload to finish.
                            if (isAllUploadOver(resultArr))
                            {
                                if (mContext != null && flag == 1)
                                {
                                    Log.v(TAG, "七牛上传完成-----");
                                }
                                // The listener receives the keys returned by the upload, which are
                                // the serverPath names, together with the types, both in file
                                // order.
                                mListener.onUpdateSuccess(Arrays.asList(qiniuPathArr), Arrays.asList(qiniuPathTypeArr));
                                cleanData();
                            } else if (isUpdateFailure(resultArr) && isAllUploadFinished(resultArr))
                            {
                                // 有文件上传失败且全部结束：不回调，关闭进度框，调用方可再次提交
                                CustomDialog.closeProgressDialog();
                                // The failure end also clears the batch, so the listener of a
                                // failed batch is never called.
                                cleanData();
                            }
                        }
                    },
                    new UploadOptions(null, null, false, upProgressHandler, null));
        }
        // Reset after every put call has been issued, so completion callbacks that read flag later
        // see 0.
        flag = 0;
    }

    /**
     * Releases the batch's context, lists and listener from the long-lived singleton;
     * upProgressHandler and flag are left as they are.
     */
    private void cleanData()
    {
        this.mContext = null;
        this.mFiles = null;
        this.mFileTypeList = null;
        this.mListener = null;
    }

    /**
     * Called at most once per batch, only when every file has uploaded; both lists have one entry
     * per file and share the same order.
     */
    public interface OnUpdateQiniuSuccessListener
    {
        /**
         * 上传成功回调
         *
         * @param url  图片地址
         * @param type 文件类型
         */
        void onUpdateSuccess(List<String> url, List<String> type);
    }

    /**
     * Counts uploads whose progress reaches 100%; one instance is shared by every file in the
     * batch, and count is taken from mFiles when startSubmit builds it, before compression
     * replaces the list.
     */
    private class MyUpProgressHandler implements UpProgressHandler
    {
        List<UpLoadProgress> pbList;
        private int finishNumber;
        private int count;

        public MyUpProgressHandler()
        {
            pbList = new ArrayList<>();
            finishNumber = 0;
            count = mFiles.size();
        }

        @Override
        public void progress(String key, double percent)
        {
            // Exact comparison with 1, so only a report of exactly full progress is counted.
            if (percent == 1)
            {
                finishNumber++;
            }
        }
    }

    /**
     * Main-thread side of compression: it collects the (path, type) pairs posted by the worker
     * thread, and on compressOver makes them the batch lists and starts the uploads.
     */
    private class MyHandler extends Handler
    {
        private static final int compressOver = 2;
        private static final int compressSuccess = 1;

        /**
         * Empty for each batch, since startCompress makes a new MyHandler every time it runs.
         */
        private List<String> cacheCompressFile = new ArrayList<>();
        private List<String> cacheCompressTypeFile = new ArrayList<>();


        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // noCompress (5) is handled like compressSuccess; the worker thread posts only
                // compressSuccess and compressOver.
                case noCompress:
                    String[] filePath = (String[]) msg.obj;
                    cacheCompressFile.add(filePath[0]);
                    cacheCompressTypeFile.add(filePath[1]);
                    break;
                case compressOver:
                    Log.e(TAG, "开始上传");
                    //压缩完成后的路径
                    mFiles = new ArrayList<>();
                    mFiles.addAll(cacheCompressFile);
                    mFileTypeList.clear();
                    mFileTypeList.addAll(cacheCompressTypeFile);
                    submitPic2Qiniu();
                    break;
                case compressSuccess:
                    String[] filePaths = (String[]) msg.obj;
                    Log.e(TAG, "压缩后的路径[file, fileType]：" + Arrays.toString(filePaths));
                    cacheCompressFile.add(filePaths[0]);
                    cacheCompressTypeFile.add(filePaths[1]);
                    break;
                default:
            }
        }

        private static final int noCompress = 5;
    }
}
