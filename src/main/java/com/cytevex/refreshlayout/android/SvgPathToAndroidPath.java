/*
 * Turns an SVG path data string into an android.graphics.Path. findCommand splits the string at
 * letters into one segment per command, rewrites each segment with its numbers doubled and logs
 * the result. parser then reads the segments in order, multiplies each number by four again, and
 * calls the matching Path method while tracking the current end point, so coordinates end up eight
 * times their input. Parse state lives in fields, so calls on one instance must not overlap.
 */
package com.cytevex.refreshlayout.android;

import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SvgPathToAndroidPath {

    private int svgPathLength = 0;
    private int mIndex;
    private String svgPath = null;
    private List<Integer> cmdPositions = new ArrayList<>();
    /**
     * One string per command: its letter plus everything up to the next letter, after scaleSegment
     * has rewritten it.
     */
    private List<String> pointStrList = new ArrayList<>();

    /**
     * A null string throws NullPointerException; an empty string, or one with no letters, gives an
     * empty path.
     */
    public Path parser(String svgPath) {
        this.svgPath = svgPath;
        svgPathLength = svgPath.length();
        mIndex = 0;
        Path path = new Path();
        path.setFillType(Path.FillType.WINDING);
        PointF lastPoint = new PointF();
        findCommand();
        Iterator<String> pointIter = pointStrList.iterator();
        while (pointIter.hasNext()) {
            String pointStr = pointIter.next();

            // Upper and lower case share each branch, so relative commands are read as absolute
            // coordinates; letters not listed here are skipped.
            switch (pointStr.charAt(0)) {
                case 'M':
                case 'm':
                    Float[] pMove = findPoints(pointStr);
                    lastPoint.set(pMove[0], pMove[1]);
                    path.moveTo(lastPoint.x, lastPoint.y);
                    break;
                case 'V':
                case 'v':
                    Float[] pLineV = findPoints(pointStr);
                    // V keeps the current x and takes only the new y; H below does the reverse.
                    lastPoint.set(lastPoint.x, pLineV[0]);
                    path.lineTo(lastPoint.x, lastPoint.y);
                    break;
                case 'H':
                case 'h':
                    Float[] pLineH = findPoints(pointStr);
                    lastPoint.set(pLineH[0], lastPoint.y);
                    path.lineTo(lastPoint.x, lastPoint.y);
                    break;
                case 'L':
                case 'l':
                    Float[] pLine = findPoints(pointStr);
                    lastPoint.set(pLine[0], pLine[1]);
                    path.lineTo(lastPoint.x, lastPoint.y);
                    break;
                case 'Z':
                case 'z':
                    path.close();
                    break;
                case 'C':
                case 'c':
                    Float[] pc = findPoints(pointStr);
                    // The six numbers are two control points and an end point; only the end point
                    // becomes the current point.
                    lastPoint.set(pc[4], pc[5]);
                    path.cubicTo(pc[0], pc[1], pc[2], pc[3], pc[4], pc[5]);
                    break;
                case 'S':
                case 's':
                    Float[] pS = findPoints(pointStr);
                    // S takes the current point as its first control point, so lastPoint may only
                    // be updated after cubicTo; T below works the same way.
                    path.cubicTo(lastPoint.x, lastPoint.y, pS[0], pS[1], pS[2], pS[3]);
                    lastPoint.set(pS[2], pS[3]);
                    break;
                case 'Q':
                case 'q':
                    Float[] pQ = findPoints(pointStr);
                    lastPoint.set(pQ[2], pQ[3]);
                    path.quadTo(pQ[0], pQ[1], pQ[2], pQ[3]);
                    break;
                case 'T':
                case 't':
                    Float[] pT = findPoints(pointStr);
                    path.quadTo(lastPoint.x, lastPoint.y, pT[0], pT[1]);
                    lastPoint.set(pT[0], pT[1]);
                    break;
            }
        }
        return path;
    }

    /**
     * Drops the letter, splits the rest on spaces and then commas, and multiplies each number by
     * 4, e.g. "M2.0,4.0" gives {8.0, 16.0}. Trailing spaces add no pieces because split drops
     * trailing empty strings, but a doubled space inside makes an empty piece that throws
     * NumberFormatException.
     */
    private Float[] findPoints(String pointStr) {
        String command = pointStr.substring(0, 1);
        String numbers = pointStr.substring(1, pointStr.length());
        List<Float> list = new ArrayList<>();
        for (String pair : numbers.split(" ")) {
            for (String number : pair.split(",")) {
                list.add(Float.parseFloat(number) * 4);
            }
        }
        return list.toArray(new Float[list.size()]);
    }

    /**
     * A lone letter is returned unchanged. Otherwise each number is doubled and the segment
     * rebuilt with a comma after odd positions and a space after even ones, e.g. "L3,4" becomes
     * "L6.0,8.0".
     */
    private String scaleSegment(String pointStr) {
        if (pointStr.length() == 1) {
            return pointStr;
        }
        String command = pointStr.substring(0, 1);
        String numbers = pointStr.substring(1, pointStr.length());
        List<Float> list = new ArrayList<>();
        for (String pair : numbers.split(" ")) {
            for (String number : pair.split(",")) {
                list.add(Float.parseFloat(number) * 2);
            }
        }

        StringBuilder segment = new StringBuilder();
        segment.append(command);
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                segment.append(list.get(i));
                break;
            }
            if ((i + 1) % 2 == 0) {
                segment.append(list.get(i) + " ");
            } else {
                segment.append(list.get(i) + ",");
            }
        }
        return segment.toString();
    }

    private void findPoints(List<String> pointStrs) {
        for (int i = 0; i < pointStrs.size(); i++) {
            pointStrs.set(i, scaleSegment(pointStrs.get(i)));
        }
    }

    private void findCommand() {
        cmdPositions.clear();
        pointStrList.clear();
        // Any ASCII letter marks a segment start, not only path command letters.
        while (mIndex < svgPathLength) {
            int c = svgPath.charAt(mIndex);
            if (c >= 'A' && c <= 'Z') {
                cmdPositions.add(mIndex);
            } else if (c >= 'a' && c <= 'z') {
                cmdPositions.add(mIndex);
            }
            mIndex++;
        }
        for (int i = 0; i < cmdPositions.size(); i++) {
            // Separators before a letter stay at the end of the previous segment, e.g. "M1,2 L3,4"
            // gives "M1,2 " and "L3,4".
            if (i == cmdPositions.size() - 1) {
                pointStrList.add(svgPath.substring(cmdPositions.get(i)));
            } else {
                pointStrList.add(svgPath.substring(cmdPositions.get(i), cmdPositions.get(i + 1)));
            }
        }
        findPoints(pointStrList);
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> strIter = pointStrList.iterator();
        while (strIter.hasNext()) {
            stringBuilder.append(strIter.next());
        }
        // Debug output only; the returned path does not depend on it.
        Log.d("aaa", stringBuilder.toString());
    }


}
