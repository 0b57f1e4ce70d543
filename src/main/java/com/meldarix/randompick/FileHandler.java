/*
 * Stores and loads auto-complete suggestions in three app-private text files, one value per line.
 * Each write method opens its file for appending, reads the current lines back through
 * readAutoCompleteData, and appends only values that pass a length or default-name check and are
 * not already present. writeAutoCompleteData runs the title, list-name and entry writes in that
 * order. deleteData removes all three files, so later reads return empty arrays. Every I/O
 * exception is printed and not rethrown, so callers never see a failure.
 */
package com.meldarix.randompick;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class FileHandler {

    /**
     * Used to locate, open and delete the private files and to resolve the default-name strings
     * that must not be stored.
     */
    private Context context;

    public static final String MATCH_TITLE_FILE = "title.txt";
    public static final String LIST_NAME_FILE = "listnames.txt";
    public static final String LIST_ENTRY_FILE = "lists.txt";

    public FileHandler(Context context) {

        this.context = context;
    }

    /**
     * A missing file gives an empty array, so callers need no null check. The File object only
     * serves the existence check, and openFileInput opens the same name inside the app's files
     * directory. If reading fails partway, the lines read before the failure are still returned.
     */
    public String[] readAutoCompleteData(String autoCompleteFilename) {

        ArrayList<String> suggestions = new ArrayList<>();
        File file = new File(context.getFilesDir(), autoCompleteFilename);

        if (file.exists()) {

            try {

                FileInputStream fileInputStream = context.openFileInput(file.getName());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));

                String line;

                while ((line = bufferedReader.readLine()) != null) {

                    suggestions.add(line); //add every line to the list until file is read fully
                }

                bufferedReader.close();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        
        return suggestions.toArray(new String[suggestions.size()]); //convert list to an array and return it
    }

    //this method handles the writing task for all three files
    public void writeAutoCompleteData(String matchTitle, String list1Name, String list2Name, ArrayList<String> list1, ArrayList<String> list2) {

        writeToMatchTitleFile(matchTitle);
        writeToListNameFile(list1Name, list2Name);
        writeToEntryFile(list1, list2);
    }

    private void writeToMatchTitleFile(String matchTitle) {

        try {

            // Opening in MODE_APPEND creates the file if it is absent before the read on the next
            // line, so that read sees an existing, possibly empty file.
            FileOutputStream fileOutputStream = context.openFileOutput(MATCH_TITLE_FILE, Context.MODE_APPEND);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            String dataInFile[] = readAutoCompleteData(MATCH_TITLE_FILE); //contents in the file

            // A value is skipped if it is the default title or has fewer than three characters,
            // such as "ab", or if it matches an existing line exactly.
            if (isValidMatchTitleToStore(matchTitle) && !isDuplicated(matchTitle, dataInFile)) {

                bufferedWriter.append(matchTitle + "\n");
            }

            bufferedWriter.flush();
            bufferedWriter.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private boolean isValidMatchTitleToStore(String matchTitle) {

        //don't save title if it's the default title or if it's shorter than 3 characters
        return (!matchTitle.equals(context.getString(R.string.empty_match_title)) && matchTitle.length() >= 3);
    }

    private void writeToListNameFile(String list1Name, String list2Name) {

        try {

            FileOutputStream fileOutputStream = context.openFileOutput(LIST_NAME_FILE, Context.MODE_APPEND);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            String dataInFile[] = readAutoCompleteData(LIST_NAME_FILE); //contents in the file

            if (isValidListNameToStore(list1Name) && !isDuplicated(list1Name, dataInFile)) {

                bufferedWriter.append(list1Name + "\n");
            }

            // dataInFile was read before list1Name was appended, so the extra inequality check
            // stops two equal names, e.g. "Teams" and "Teams", from both being written.
            if (isValidListNameToStore(list2Name) && !isDuplicated(list2Name, dataInFile) && !list2Name.equals(list1Name)) {

                bufferedWriter.append(list2Name + "\n");
            }

            bufferedWriter.flush();
            bufferedWriter.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Both default names are rejected for either list, so the list 1 default typed into the list 2
     * field is not stored either.
     */
    private boolean isValidListNameToStore(String listName) {

        //don't save list name if it's a default list name or if it's shorter than 3 characters
        return (!listName.equals(context.getString(R.string.empty_list1_name))
                && !listName.equals(context.getString(R.string.empty_list2_name)) && listName.length() >= 3);
    }

    /**
     * Exact, case-sensitive linear search, so "Apple" and "apple" count as different entries.
     */
    private boolean isDuplicated(String dataToStore, String dataInFile[]) {

        for (int i = 0; i < dataInFile.length; i++) {

            if (dataToStore.equals(dataInFile[i])) return true;
        }

        return false;
    }

    private void writeToEntryFile(ArrayList<String> list1, ArrayList<String> list2) {

        try {

            FileOutputStream fileOutputStream = context.openFileOutput(LIST_ENTRY_FILE, Context.MODE_APPEND);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            String dataInFile[] = readAutoCompleteData(LIST_ENTRY_FILE);
            // Merging first removes duplicates within and between the two lists, because
            // dataInFile only holds what was in the file before this write.
            ArrayList<String> uniqueList = getMergedUniqueList(list1, list2);

            for (int i = 0; i < uniqueList.size(); i++) {

                String entryToStore = uniqueList.get(i);

                // Requires at least three characters, the same minimum used for titles and names:
                // "ab" is skipped and "abc" is stored.
                if (entryToStore.length() > 2 && !isDuplicated(entryToStore, dataInFile)) {

                    bufferedWriter.append(entryToStore + "\n");
                }
            }

            bufferedWriter.flush();
            bufferedWriter.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //this method merges the two lists and eliminates duplicates
    private ArrayList<String> getMergedUniqueList(ArrayList<String> list1, ArrayList<String> list2) {

        // Keeps first occurrences in order, list1 before list2. Example: ["a","b","a"] and
        // ["b","c"] give ["a","b","c"]. contains scans the merged list each time, so the cost
        // grows quadratically with the total size.
        ArrayList<String> mergedList = new ArrayList<>(list1.size());

        for (String entry1 : list1) {

            if (!mergedList.contains(entry1)) {

                mergedList.add(entry1);
            }
        }

        for (String entry2 : list2) {

            if (!mergedList.contains(entry2)) {

                mergedList.add(entry2);
            }
        }

        return mergedList;
    }

    /**
     * After this, every readAutoCompleteData call returns an empty array until new data is
     * written.
     */
    public void deleteData() {

        context.deleteFile(MATCH_TITLE_FILE);
        context.deleteFile(LIST_NAME_FILE);
        context.deleteFile(LIST_ENTRY_FILE);
    }
}
