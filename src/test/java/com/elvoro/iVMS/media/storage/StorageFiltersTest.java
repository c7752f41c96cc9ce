/*
 * Builds a capture folder with three date-named folders and one other folder, and puts four files
 * in one date folder. It then checks that DateDirFilter keeps only the date folders, that
 * ReverseStringComparator orders them newest first, and that JpgFilter and Mp4Filter each keep
 * only their own files.
 */
package com.elvoro.iVMS.media.storage;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StorageFiltersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsDateFoldersNewestFirstAndOnlyTheirPicturesOrVideos() throws IOException {
        File capture = folder.newFolder("capture");
        for (String name : new String[] {"2011-09-14", "2012-01-02", "2011-10-05", "thumbs"}) {
            new File(capture, name).mkdir();
        }
        File day = new File(capture, "2011-10-05");
        // "b.JPG" shows that the extension match is case-sensitive, and "d.txt" that other types
        // are dropped.
        for (String name : new String[] {"a.jpg", "b.JPG", "c.mp4", "d.txt"}) {
            new File(day, name).createNewFile();
        }

        String[] dates = capture.list(new DateDirFilter());
        // File.list returns names in no set order, so sorting is needed before comparing. Dates in
        // year-month-day form sort as strings.
        Arrays.sort(dates, new ReverseStringComparator());
        assertArrayEquals(new String[] {"2012-01-02", "2011-10-05", "2011-09-14"}, dates);
        assertArrayEquals(new String[] {"a.jpg"}, day.list(new JpgFilter()));
        assertArrayEquals(new String[] {"c.mp4"}, day.list(new Mp4Filter()));
    }
}
