/*
 * Static helpers that flatten string and integer lists into single delimited strings and parse
 * them back, plus one that undoes a shuffle using a recorded index order.
 */
package com.meldarix.randompick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class ListConversionUtils {

    public static ArrayList<String> convertStringToStringList(String singleLine) {

        ArrayList<String> list = new ArrayList<>();
        // StringTokenizer treats each '|' as a separate delimiter, not "||" as one unit, so empty
        // entries are dropped and an entry containing '|' is split. Example: "a||b||" gives
        // ["a","b"].
        StringTokenizer strToken = new StringTokenizer(singleLine, "||");

        while (strToken.hasMoreTokens()) {

            list.add(strToken.nextToken());
        }

        return list;
    }

    public static ArrayList<Integer> convertStringToIntList(String singleLine) {

        ArrayList<Integer> list = new ArrayList<>();
        StringTokenizer strToken = new StringTokenizer(singleLine, " ");

        while (strToken.hasMoreTokens()) {

            // A token that is not an integer throws NumberFormatException.
            list.add(Integer.parseInt(strToken.nextToken()));
        }

        return list;
    }

    public static String convertStringListToString(ArrayList<String> list) {

        StringBuilder stringBuilder = new StringBuilder();

        for (String entry : list) {

            // Each entry, the last included, gets a trailing "||", which the tokenizer skips when
            // parsing back.
            stringBuilder.append(entry + "||");
        }

        return stringBuilder.toString();
    }

    public static String convertIntListToString(ArrayList<Integer> list) {

        StringBuilder stringBuilder = new StringBuilder();

        for (Integer entry : list) {

            stringBuilder.append(entry + " ");
        }

        return stringBuilder.toString();
    }

    /**
     * indexOrder.get(i) is the original position of the i-th rearranged item. For example,
     * ["c","a","b"] with order [2,0,1] gives ["a","b","c"]. The order must be a permutation of
     * 0..size-1: an out-of-range index throws, and a repeated index leaves a null slot.
     */
    public static ArrayList<String> revertToInitialOrder(ArrayList<String> rearrangedList, ArrayList<Integer> indexOrder) {

        String[] initialOrder = new String[rearrangedList.size()];

        for (int i = 0; i < rearrangedList.size(); i++) {

            initialOrder[indexOrder.get(i)] = rearrangedList.get(i);
        }

        return new ArrayList<>(Arrays.asList(initialOrder));
    }
}
