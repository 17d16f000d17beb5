/*
 * Checks the game's rules as plain computations. DetermineMatrix must deal squares whose every
 * line adds up to the shown sum, for each order and difficulty. Its shuffles must leave marked
 * cells and the set of numbers unchanged. CalculateSum must reject any broken row, column or
 * diagonal, and HighScoreCalculation and PlayerData must turn a won game into points and seconds.
 * The difficulty lives in the OptionsData singleton and the dealing leaves static fields in
 * DetermineMatrix, so each test sets the difficulty before it deals.
 */
package com.belriro.ms.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules a game rests on: the squares dealt, the fixed cells, the check and the points. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /** The magic number as PlayActivity works it out from the last square dealt. */
    private static int shownSum(int n) {
        // Reads the static fields left by the last determineFinalMatrix call, so it must run right
        // after dealing. The base sum n(n²+1)/2 is 15 for n=3. With FIRST_SOLUTION_1 it is raised
        // by n*factor (factor 2 gives 21); otherwise it is multiplied by factor (giving 30).
        if (DetermineMatrix.firstWayToChangeMatrix == DetermineMatrix.FIRST_SOLUTION_1)
            return n * (n * n + 1) / 2 + n * DetermineMatrix.factor;
        return (n * (n * n + 1) / 2) * DetermineMatrix.factor;
    }

    @Test
    public void everyOrderAndDifficultyDealsASquareThatAddsUpToTheShownSum() {
        for (String difficulty : new String[] {GlobalVars.normal, GlobalVars.nightmare, GlobalVars.hell}) {
            OptionsData.getInstance().setDifficulty(difficulty);
            for (int n = 3; n <= 7; n++) {
                // Each case is dealt 300 times, so outcomes that vary from one deal to the next
                // get many chances to appear.
                for (int draw = 0; draw < 300; draw++) {
                    int[][] square = DetermineMatrix.determineFinalMatrix(n);
                    // The message names the difficulty, the order and the whole square, so a
                    // failing deal can be checked by hand.
                    assertTrue(difficulty + " " + n + "x" + n + " " + Arrays.deepToString(square),
                            CalculateSum.sum(square, shownSum(n)));
                }
            }
        }
    }

    @Test
    public void shuffleKeepsTheFixedCellsAndEveryNumber() {
        OptionsData.getInstance().setDifficulty(GlobalVars.normal);
        int[][] square = DetermineMatrix.determineFinalMatrix(5);
        int fixedCount = DetermineMatrix.maxFixedNumbers(5, GlobalVars.normal);
        int[][] fixed = new int[5][5];
        // Marks the first fixedCount cells in row order, with i/5 as row and i%5 as column. The
        // one-argument shuffleNumbers then scatters those marks over the grid.
        for (int i = 0; i < fixedCount; i++) {
            fixed[i / 5][i % 5] = 1;
        }
        fixed = DetermineMatrix.shuffleNumbers(fixed);

        int[][] shuffled = DetermineMatrix.shuffleNumbers(square, fixed, fixedCount);
        int[] before = new int[25];
        int[] after = new int[25];
        int marked = 0;
        for (int i = 0; i < 25; i++) {
            before[i] = square[i / 5][i % 5];
            after[i] = shuffled[i / 5][i % 5];
            // Cells marked 1 must keep their value. The count check after the loop also proves the
            // shuffled mask kept all fixedCount marks.
            if (fixed[i / 5][i % 5] == 1) {
                marked++;
                assertEquals(before[i], after[i]);
            }
        }
        assertEquals(fixedCount, marked);
        // Sorting both arrays turns "the same numbers in some order" into plain array equality.
        Arrays.sort(before);
        Arrays.sort(after);
        assertArrayEquals(before, after);
    }

    @Test
    public void calculateSumRejectsABrokenLine() {
        // A 3x3 magic square: every row, every column and both diagonals add up to 15, and none
        // adds up to 16.
        int[][] square = {{8, 1, 6}, {3, 5, 7}, {4, 9, 2}};
        assertTrue(CalculateSum.sum(square, 15));
        assertFalse(CalculateSum.sum(square, 16));
        // Rows still add up, the columns do not.
        assertFalse(CalculateSum.sum(new int[][] {{1, 8, 6}, {3, 5, 7}, {4, 9, 2}}, 15));
        // Rows and columns add up, the diagonals do not.
        assertFalse(CalculateSum.sum(new int[][] {{1, 8, 6}, {5, 3, 7}, {9, 4, 2}}, 15));
        // The text overload follows the same rules: here the square whose diagonals fail is
        // rejected, and the next line accepts the valid one.
        assertFalse(CalculateSum.sum(new String[][] {{"1", "8", "6"}, {"5", "3", "7"}, {"9", "4", "2"}}, 15));
        assertTrue(CalculateSum.sum(new String[][] {{"8", "1", "6"}, {"3", "5", "7"}, {"4", "9", "2"}}, 15));
    }

    /**
     * The expected values are traced in the comments below. The last case is 1000 * 1 * 1 - 145 *
     * ln 1 = 1000, since ln 1 is 0, less 2 with no switches.
     */
    @Test
    public void pointsScaleWithDifficultyAndOrderAndLoseTimeAndSwitches() {
        // 1000 * 1.4 * 1.3 - 145 * ln 60 = 1226, less 2 + 0 switches.
        assertEquals(1224, new HighScoreCalculation(60, GlobalVars.nightmare, GlobalVars.order_4x4, 0).getScore());
        // 1000 * 1.8 * 2 - 145 * ln 10 = 3266, less 2 + 5 switches; names match in any case.
        assertEquals(3259, new HighScoreCalculation(10, "hell", "7X7", 5).getScore());
        // Unknown names score with factor 1.
        assertEquals(998, new HighScoreCalculation(1, "Easy", "9x9", 0).getScore());
    }

    @Test
    public void scoreInSecondsReadsMinutesAndSeconds() throws Exception {
        PlayerData player = new PlayerData();
        // "2:05" is read as 2 minutes and 5 seconds: 2 * 60 + 5 = 125.
        player.setPlayerScore("2:05");
        assertEquals(125, player.getScoreInSeconds());
        // A player whose score was never set throws rather than giving 0.
        assertThrows(Exception.class, () -> new PlayerData().getScoreInSeconds());
    }
}
