/*
 * The state of a multi-file upload: a progress value, the number of the file in progress, a status
 * string and the file paths. These are kept in private fields behind plain getters and setters.
 * The setters store values as given, with no range or null checks.
 */
package com.dorlara.duokala.bean;

import java.io.Serializable;
import java.util.List;

public class UpLoadProgress implements Serializable{

    private int progress;
    private int currentNumber;
    /**
     * The status is a String, so compare it with equals, not ==.
     */
    private String upLoadStatus;//0失败，1成功
    private List<String> filePathList;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(String upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }
}
