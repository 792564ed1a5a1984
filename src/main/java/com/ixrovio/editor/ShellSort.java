/*
 * Sorts the rows of a two-dimensional array in place by the values in column which, using Shell
 * sort with gaps of the form 3h+1. Each row is moved by copying its cells, so the row arrays stay
 * at their positions while their contents move. Columns are counted from rows[0], so every row
 * needs at least that many cells.
 */
package com.ixrovio.editor;

public class ShellSort {
    
    public static void sort(Object[][] rows, int which, boolean ascent) {
        shellSort(rows, which, ascent);
    }
    
    private static void shellSort(Object[][] rows, int which, boolean ascent) {
        int n = rows.length;
        if (n == 0) {
            return;
        }
        int cols = rows[0].length;
        Object[] savedRow = new Object[cols];
        int delta = 1;

        // For n 10, delta grows 4 then 13 and stops; the passes below then use gaps of 4 and 1.
        do {
            delta = (delta * 3) + 1;
        }
        while (n >= delta);

        do {
            delta = delta / 3;

            for (int i = delta; i < n; i++) {
                for (int col = 0; col < cols; col++) {
                    savedRow[col] = rows[i][col];
                }
                Object elem = rows[i][which];
                int j = i;

                // The break keeps j - delta from going negative. The saved row is written into the
                // gap that is left.
                while (isGreaterThan(elem, rows[j - delta][which], ascent)) {
                    for (int col = 0; col < cols; col++) {
                        rows[j][col] = rows[j - delta][col];
                    }
                    j -= delta;
                    if (j < delta) {
                        break;
                    }
                }
                for (int col = 0; col < cols; col++) {
                    rows[j][col] = savedRow[col];
                }
            }
        }
        while (delta > 1);
    }

    /**
     * A true result moves elem ahead. When ascending, a smaller Comparable moves ahead and a true
     * Boolean moves before any other Boolean. Nulls and non-comparable values never move.
     */
    private static boolean isGreaterThan(Object o1, Object o2, boolean ascent) {
        if ((o1 instanceof Boolean) && (o2 instanceof Boolean)) {
            return isGreaterThan((Boolean) o1, (Boolean) o2, ascent);
        }
        if ((o1 instanceof Comparable) && (o2 != null)) {
            return (((Comparable) o1).compareTo(o2) < 0 ? ascent : !ascent);
        }
        // not sortable!
        return false;
    }

    private static boolean isGreaterThan(Boolean o1, Boolean o2, boolean ascent) {
        if (o1.booleanValue()) {
            return ascent;
        }
        return !ascent;
    }
    
}
