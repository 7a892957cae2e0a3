/*
 * Collects SpannedString pieces in insertion order and turns them into one Spanned by joining
 * their HTML wrappers and parsing the whole string once with Html.fromHtml. append and clear
 * return the same buffer so calls can be chained.
 */
package cn.cytevex.app.commlib.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.LinkedList;
import java.util.List;

public class SpannedBuffer {
    private List<SpannedString> mStringList = new LinkedList<SpannedString>();

    public SpannedBuffer() {
    }

    public SpannedBuffer(SpannedString ss) {
        mStringList.add(ss);
    }

    public SpannedBuffer append(SpannedString ss) {
        mStringList.add(ss);
        return this;
    }

    public SpannedBuffer clear() {
        mStringList.clear();
        return this;
    }

    public Spanned toSpanned() {
        String source = "";
        if(mStringList != null && mStringList.size() > 0) {
            for (SpannedString ss : mStringList) {
                source += ss.getWrapString();
            }
        }
        return Html.fromHtml(source);
    }
}
