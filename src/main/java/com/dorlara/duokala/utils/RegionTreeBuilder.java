/*
 * Builds a region tree from a tab-separated asset file and logs it as JSON. Lines are read once,
 * in order. A two-field line starts a new top-level node. Each line with three or more fields
 * attaches beneath the latest top node, either as a second-level node or, when its third field
 * matches the current second-level node's, as that node's child. The list of top nodes is
 * serialized with Gson and written to the log in chunks by e, so the tree is only seen there.
 */
package com.dorlara.duokala.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RegionTreeBuilder {
    public static class Node {
        /**
         * Always set to a list, so leaves serialize as [].
         */
        public List<Node> children;
        public String id;
        public String name;
        /**
         * Grouping key, null for top-level nodes; Gson leaves null fields out of the JSON.
         */
        public String gId;
    }

    /**
     * 自己实现树形结构
     */
    public void main(Context context) throws IOException {
        InputStream open = context.getAssets().open("regin_directort_new3.json");
        BufferedReader bf = new BufferedReader(new InputStreamReader(open));
        String line;
        List<Node> nodes = new ArrayList<>();
        // The file has to start with a two-field line, because lines with three fields are
        // attached to topLevel.
        Node topLevel = null;
        Node secondLevel = null;
        while ((line = bf.readLine()) != null) {
            // Each line needs at least two tab-separated fields; a blank line splits to one field,
            // and split[1] would throw.
            String[] split = line.split("\t");
            if (split.length == 2) { // 省级节点 || 北京区级节点
                Node temp = new Node();
                temp.name = split[0];
                temp.id = split[1];
                temp.children = new ArrayList<>();
                nodes.add(temp);
                topLevel = temp;
                // Cleared so that the first three-field line after a new top node becomes its
                // first second-level node.
                secondLevel = null;
            } else {
                // Example: lines "A\t1", "B\t2\tg", "C\t3\tg", "D\t4\th" give A with children B
                // and D, and C under B.
                if (secondLevel == null) {
                    Node temp = new Node();
                    temp.name = split[0];
                    temp.id = split[1];
                    temp.gId = split[2];
                    temp.children = new ArrayList<>();
                    topLevel.children.add(temp);
                    secondLevel = temp;
                } else {
                    // Same gId as the current second-level node makes it that node's child.
                    // Otherwise it becomes a new second-level node under topLevel and the new
                    // comparison target.
                    if (split[2].equals(secondLevel.gId)) { // 同一级
                        Node temp = new Node();
                        temp.name = split[0];
                        temp.id = split[1];
                        temp.gId = split[2];
                        temp.children = new ArrayList<>();
                        secondLevel.children.add(temp);
                    } else {
                        Node temp = new Node();
                        temp.name = split[0];
                        temp.id = split[1];
                        temp.gId = split[2];
                        temp.children = new ArrayList<>();
                        topLevel.children.add(temp);
                        secondLevel = temp;
                    }
                }
            }
        }
        bf.close();
        Gson gson = new Gson();
        String s = gson.toJson(nodes);
        e("xl", s);
    }

    /**
     * 分段打印过长的日志
     */
    public void e(String tag, String msg) {
        // A null or empty tag or message logs nothing.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;

        // Up to 3072 characters go to each Log.e call; a 7000-character message prints as 3072,
        // 3072 and 856.
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) { // 长度小于等于限制直接打印
            Log.e(tag, msg);
        } else {
            while (msg.length() > segmentSize) { // 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tag, logContent);
            }
            Log.e(tag, msg); // 打印剩余日志
        }
    }
}
