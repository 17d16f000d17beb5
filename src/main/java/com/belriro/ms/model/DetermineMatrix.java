/*
 * Builds the number grids of a magic-square game for orders 3 to 7 and rearranges them for play.
 * determineFinalMatrix reads the difficulty from OptionsData and picks a base square for the
 * order: a formula for odd orders, determineFinalMatrixOrder4 for order 4, or the stored
 * SQUARE_ORDER_6 for order 6. It then adds a random factor to every cell or multiplies every cell
 * by it, and in Nightmare and Hell may pass the result through transposedMatrix or rotateMatrix.
 * The static fields factor, firstWayToChangeMatrix and secondWayToChangeMatrix are shared state
 * that each such call overwrites, so they describe only the latest matrix built. The
 * shuffleNumbers overloads, helpNumbers, determineHelpMatrix and maxFixedNumbers supply the
 * scrambled grids, the help grids and the limit on fixed cells.
 */
package com.belriro.ms.model;

import android.util.Log;

import com.belriro.ms.util.RandomNumbers;

import java.util.Random;

/**
 * Class responsible for generating the magic square matrixes of the game.
 * 
 * It generates Squares Order at least 3x3, and maximum 7x7 matrixes.
 * 
 */
public class DetermineMatrix
{
    /**
     * Base for the bound passed to RandomNumbers.randomNumber when picking an additive factor;
     * most callers subtract from it, e.g. order 3 Normal passes 30 - 10 = 20 and then adds 3.
     */
    public final static int       MAX_FACTOR_PLUS            = 30;

    /**
     * Base bound for a multiplying factor; order 3 Nightmare passes it whole, order 4 Normal
     * passes 10 - 6 = 4 and then adds 2.
     */
    public final static int       MAX_FACTOR_MULTIPLY        = 10;

    /**
     * Holds the factor chosen by the latest determineFinalMatrix or determineFinalMatrixOrder4
     * call. It is static, so every instance and caller sees the same value, and it keeps its old
     * value when the order or difficulty matches no branch.
     */
    public static int             factor;

    /**
     * Base magic square of order 6.
     */
    private final static int [][] SQUARE_ORDER_6             =
            {
            { 23, 22, 25, 26, 7, 8 },
            { 21, 24, 28, 27, 6, 5 },
            { 4, 1, 18, 17, 36, 35 },
            { 2, 3, 20, 19, 34, 33 },
            { 32, 31, 9, 10, 13, 16 },
            { 29, 30, 11, 12, 15, 14 }
            				};

    /**
     * Candidate factors added to the matrix numbers in Hell mode.
     */
    public static final int []    HELL_ARRAY_PLUS            =
            {
            11, 12, 13, 14, 15, 17, 18, 19,
            21, 22, 23, 24, 25, 26, 27, 28,
            29, 31, 32, 33, 34, 35 
            				};

    /**
     * Candidate multipliers for Hell mode; orders 3, 4 and 5 pick one by random index, while the
     * order 6 and 7 Hell branches use small bounded factors instead of this array or
     * HELL_ARRAY_PLUS.
     */
    public static final int []    HELL_ARRAY_MULTIPLY        = 
    			{ 4, 5, 6, 7, 8, 9, 10, 11, 12,13 
    			};

    /**
     * Indexed by order - 3 in maxFixedNumbers, so its five entries cover orders 3 to 7; for
     * example order 5 gives index 2 and a limit of 11.
     */
    public static final int []    MAX_FIXED_NORMAL           = 
    			{ 3, 6, 11, 18, 27 
    			};

    /**
     * Same indexing as MAX_FIXED_NORMAL, read for both Nightmare and Hell; order 5 gives 4 and
     * order 7 gives 9.
     */
    public static final int []    MAX_FIXED_NIGHTMARE        = 
    			{ 1, 2, 4, 6, 9,
    			};

    /**
     * Codes for how cell values are changed: the builders add factor when the drawn code equals
     * FIRST_SOLUTION_1 and multiply by it otherwise. These fields are not final, so reassigning
     * them changes which draw means which operation.
     */
    public static int             FIRST_SOLUTION_0           = 0;
    public static int             FIRST_SOLUTION_1           = 1;
    public static int             FIRST_SOLUTION_2           = 2;

    /**
     * Codes for the layout change applied after the values are set: 1 transposes, 2 to 4 are
     * passed on as the rotation argument of rotateMatrix, and 0 matches no branch, so the grid
     * stays as built.
     */
    public static int             SECOND_SOLUTION_0          = 0;
    public static int             SECOND_SOLUTION_1          = 1;
    public static int             SECOND_SOLUTION_2          = 2;
    public static int             SECOND_SOLUTION_3          = 3;
    public static int             SECOND_SOLUTION_4          = 4;

    /**
     * Records the value operation chosen by the latest build; it holds FIRST_SOLUTION_1 until the
     * first build runs.
     */
    public static int             firstWayToChangeMatrix     = FIRST_SOLUTION_1;
    /**
     * Records the latest layout change; Normal builds never draw it, so after a Normal build it
     * still holds whatever an earlier Nightmare or Hell build left.
     */
    public static int             secondWayToChangeMatrix    = SECOND_SOLUTION_0;

    /**
     * Order given to the constructor; determineFirstRowFirstMatrix uses its own parameter n, which
     * shadows this field.
     */
    int                           n;

    /**
     * Constructor of this class.
     * 
     * @param n
     *            This is for the Order of the Matrix
     */
    public DetermineMatrix( int n )
    {
        this.n = n;
    }

    /**
     * Determines a random permutation of the numbers 1..n as the first row of
     * a matrix.
     * 
     * @param n
     *            Order of the Matrix.
     * @return the first row of all this table.
     */
    public int[] determineFirstRowFirstMatrix( final int n )
    {
        // Starting from 1..n means the shuffle below yields a permutation with each number exactly
        // once; n of 0 gives an empty row, and a negative n throws NegativeArraySizeException.
        int[] firstRow = new int[n];

        for ( int i = 0; i < n; i++ )
            firstRow[i] = i + 1;

        // A new unseeded Random on each call, so successive calls give independent orders.
        Random rgen = new Random(); // Random number generator

        for ( int i = 0; i < n; i++ )
        {
            // Fisher-Yates step: the swap partner comes from positions i to n - 1, never from the
            // prefix already settled; for n = 4, step 0 picks from 0..3 and step 3 can only pick
            // 3, a swap with itself. Because i < n, nextInt never receives 0.
            int randomPosition = ( i + ( rgen.nextInt( n - i ) ) );
            int temp = firstRow[i];
            firstRow[i] = firstRow[randomPosition];
            firstRow[randomPosition] = temp;

        }
        // Debug print of the finished row to standard output.
        for ( int i = 0; i < n; i++ )
            System.out.println( "firstRow[" + i + "]=" + firstRow[i] );

        return firstRow;
    }

    

    /**
     * Builds a magic square of the given order and changes its numbers by a
     * random factor (added or multiplied) depending on the difficulty. In
     * Nightmare and Hell mode the matrix may also be transposed or rotated.
     * 
     * @param order
     *            order of the matrix, from 3x3 to 7x7 Square Orders.
     * @return the changed magic square
     */
    final public static int[][] determineFinalMatrix( int order )
    {
        // The new array is zero-filled. If order is not 3 to 7, or the difficulty matches none of
        // the three names, that zero-filled matrix is returned unchanged. A negative order throws
        // NegativeArraySizeException.
        int[][] finalMatrix = new int[order][order];

        // Orders 3, 5 and 7 share the odd-order formula below; their difficulty branches differ
        // only in the factor bounds and in whether a layout change follows.
        if ( order == 3 )
        {
            // The difficulty is fetched again in each else-if; if getDifficulty returns null, the
            // equals call throws NullPointerException.
            if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.normal ) )
            {
                
                // The draw is compared with FIRST_SOLUTION_1 (add) and FIRST_SOLUTION_2
                // (multiply), and the factor draw must come after it because its bound depends on
                // the chosen operation.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                // Normal order 3 bounds: the additive draw gets bound 30 - 10 = 20 plus offset 3,
                // the multiplying draw bound 30 - 25 = 5 plus offset 3.
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 10 ) + 3;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 25 ) + 3;

                // Each cell depends only on i, j and order, so the fill order does not matter.
                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        // Shifted-diagonal formula for odd orders, with a 0-based row and a
                        // 1-based column that keep values in 1..order². With order 3 the shift (3
                        // + 1) / 2 is 2, so cell (0,0) gets row 2, column ((2 + 0 + 3 - 0 - 1) %
                        // 3) + 1 = 2 and value 2 * 3 + 2 = 8. The full grid is 8 1 6 / 3 5 7 / 4 9
                        // 2, and every row, column and diagonal sums to 15.
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        // The same change on every cell keeps the lines equal. Adding factor 4
                        // turns 8 1 6 into 12 5 10, which sums to 15 + 3 * 4 = 27; multiplying by
                        // 4 gives 32 4 24, which sums to 60. Any code other than FIRST_SOLUTION_1
                        // takes the multiply path.
                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                    }

                    // Prints only a line break per row; the Normal and Nightmare order 3 loops
                    // print no cell values.
                    System.out.println();
                }
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.nightmare ) )
            {

                // Nightmare widens the bounds to the full MAX_FACTOR_PLUS (30) and
                // MAX_FACTOR_MULTIPLY (10), each plus 3.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS ) + 3;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_MULTIPLY ) + 3;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                    }

                    System.out.println();
                }

                // Transposing or rotating maps rows, columns and diagonals onto each other, so the
                // equal line sums survive. A draw of SECOND_SOLUTION_0, or any value matching no
                // branch, leaves the grid as built.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                    finalMatrix = transposedMatrix( finalMatrix );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.hell ) )
            {
                // Both indexes are drawn before the operation is known, and only one is used; each
                // goes straight into an array, so it must lie in 0..length - 1.
                int indexFromHellArrayPlus = RandomNumbers.randomNumber( HELL_ARRAY_PLUS.length );
                int indexFromHellArrayMultiply = RandomNumbers
                        .randomNumber( HELL_ARRAY_MULTIPLY.length );

                // Hell takes the factor from the two HELL arrays instead of a bounded draw; e.g.
                // adding HELL_ARRAY_PLUS[0] = 11 turns the top row 8 1 6 into 19 12 17.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = HELL_ARRAY_PLUS[indexFromHellArrayPlus];
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = HELL_ARRAY_MULTIPLY[indexFromHellArrayMultiply];

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        // Prints the base value before the factor is applied, not the stored cell.
                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }

                // Same layout-change step as Nightmare; it runs after the fill so the transform
                // sees the finished grid.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                    finalMatrix = transposedMatrix( finalMatrix );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }

        }
        else if ( order == 4 )
        {
            // Order 4 is not built with the odd-order formula; the separate method reads the
            // difficulty and sets the shared fields itself.
            finalMatrix = determineFinalMatrixOrder4();
        }
        else if ( order == 5 )
        {
            // Order 5 Normal bounds: additive 30 - 25 = 5 plus 2, multiplying 30 - 28 = 2 plus 2;
            // no layout change follows in Normal.
            if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.normal ) )
            {

                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 25 ) + 2;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 28 ) + 2;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        // With order 5 the shift is 3, so cell (0,0) gets row 3, column ((3 + 0 +
                        // 5 - 0 - 1) % 5) + 1 = 3 and value 3 * 5 + 3 = 18. Row 0 of the base grid
                        // is 18 22 1 10 14, and every row sums to 65.
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        // Prints the base value, not the changed one.
                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.nightmare ) )
            {
                // MAX MULTIPLY 4
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                // Nightmare order 5: additive bound 30 - 20 = 10, multiplying bound 10 - 6 = 4,
                // both plus 2.
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 20 ) + 2;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( MAX_FACTOR_MULTIPLY - 6 ) + 2;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }

                // Layout change drawn only after the whole grid is filled.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                    finalMatrix = transposedMatrix( finalMatrix );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.hell ) )
            {

                // Hell order 5 draws from the same HELL arrays as order 3, so its additive factors
                // lie between 11 and 35 whatever the order.
                int indexFromHellArrayPlus = RandomNumbers.randomNumber( HELL_ARRAY_PLUS.length );
                int indexFromHellArrayMultiply = RandomNumbers
                        .randomNumber( HELL_ARRAY_MULTIPLY.length );

                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = HELL_ARRAY_PLUS[indexFromHellArrayPlus];
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = HELL_ARRAY_MULTIPLY[indexFromHellArrayMultiply];

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }

                // Same layout-change step; braces aside, it matches the order 3 branches.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                {
                    finalMatrix = transposedMatrix( finalMatrix );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
                }

            }
        }
        else if ( order == 6 )
        {
            // Order 6 takes its values from SQUARE_ORDER_6, whose rows each sum to 111, instead of
            // from the odd-order formula. Normal draws an additive bound of 3 plus 1 and a
            // multiplying bound of 1 plus 1.
            if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.normal ) )
            {
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( 3 ) + 1;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( 1 ) + 1;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {

                        // Adding factor 2 raises each row of the stored square from 111 to 111 + 6
                        // * 2 = 123; the stored table is only read, never written.
                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = SQUARE_ORDER_6[i][j] + factor;
                        else
                            finalMatrix[i][j] = SQUARE_ORDER_6[i][j] * factor;

                        // Prints the stored base value.
                        System.out.print( SQUARE_ORDER_6[i][j] + "\t" );
                    }

                    System.out.println();
                }
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.nightmare ) )
            {

                // Nightmare order 6: additive bound 5 plus 1, multiplying bound 2 plus 1.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( 5 ) + 1;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( 2 ) + 1;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = SQUARE_ORDER_6[i][j] + factor;
                        else
                            finalMatrix[i][j] = SQUARE_ORDER_6[i][j] * factor;

                        System.out.print( SQUARE_ORDER_6[i][j] + "\t" );
                    }

                    System.out.println();
                }

                // Transforms a fresh grid, so SQUARE_ORDER_6 itself is never rotated.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                    finalMatrix = transposedMatrix( finalMatrix );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.hell ) )
            {

                // Hell order 6 uses the same bounds as Nightmare and not the HELL arrays; only the
                // layout change follows, as in Nightmare.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( 5 ) + 1;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( 2 ) + 1;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = SQUARE_ORDER_6[i][j] + factor;
                        else
                            finalMatrix[i][j] = SQUARE_ORDER_6[i][j] * factor;

                        System.out.print( SQUARE_ORDER_6[i][j] + "\t" );
                    }

                    System.out.println();
                }

                // Same layout-change step as Nightmare order 6.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                {
                    finalMatrix = transposedMatrix( finalMatrix );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
                }
            }

        }
        else if ( order == 7 )
        {
            // Order 7 uses the odd-order formula with shift (7 + 1) / 2 = 4 and the order 6 Normal
            // bounds: additive 3 plus 1, multiplying 1 plus 1.
            if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.normal ) )
            {

                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( 3 ) + 1;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( 1 ) + 1;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        // Cell (0,0) gets row 4, column ((4 + 0 + 7 - 0 - 1) % 7) + 1 = 4 and
                        // value 4 * 7 + 4 = 32; each base row sums to 175.
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.nightmare ) )
            {

                // Nightmare order 7: additive bound 5 plus 1, multiplying bound 2 plus 1.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( 5 ) + 1;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( 2 ) + 1;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }
                // Layout change after the fill, as in the other Nightmare branches.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                    finalMatrix = transposedMatrix( finalMatrix );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }
            else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.hell ) )
            {

                // Hell order 7 reuses the Nightmare bounds rather than the HELL arrays.
                firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;
                if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                    factor = RandomNumbers.randomNumber( 5 ) + 1;
                else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                    factor = RandomNumbers.randomNumber( 2 ) + 1;

                for ( int i = 0; i < order; i++ )
                {

                    for ( int j = 0; j < order; j++ )
                    {
                        int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                        int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                        if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                            finalMatrix[i][j] = rowMatrix * order + colMatrix + factor;
                        else
                            finalMatrix[i][j] = ( rowMatrix * order + colMatrix ) * factor;

                        System.out.print( ( rowMatrix * order + colMatrix ) + "\t" );
                    }

                    System.out.println();
                }
                // Same layout-change step as Nightmare order 7.
                secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

                if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
                {
                    finalMatrix = transposedMatrix( finalMatrix );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
                }
                else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
                {
                    finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
                }

            }
        }

        // Logs every cell of the returned grid, after any layout change, through android.util.Log
        // with an empty tag.
        for ( int i = 0; i < order; i++ )
        {
            for ( int j = 0; j < order; j++ )
            {
                Log.d( "" , Integer.toString( finalMatrix[i][j] ) );
            }
        }

        // For an order outside 3..7 this is the zero-filled array, and the shared fields keep
        // their earlier values.
        return finalMatrix;

    }

    /**
     * This Function is created for the Helping option to the players. It
     * builds the basic magic square of the given order without any changes.
     * 
     * @param order
     *            Dynamic dimension of the Order of Square
     * @return the basic magic square
     */
    final public static int[][] determineHelpMatrix( int order )
    {
        // Builds the plain formula grid with no factor, no layout change and no difficulty lookup.
        // It writes no shared field, so it leaves the state set by determineFinalMatrix alone.
        // Order 3 yields 8 1 6 / 3 5 7 / 4 9 2.
        int[][] finalMatrix = new int[order][order];

        for ( int i = 0; i < order; i++ )
        {
            for ( int j = 0; j < order; j++ )
            {
                // Same indexing as in determineFinalMatrix, so for an odd order this is that
                // method's grid before its factor and transform.
                int rowMatrix = ( ( order + 1 ) / 2 + i + j ) % order;
                int colMatrix = ( ( ( order + 1 ) / 2 + i + order - j - 1 ) % order ) + 1;

                finalMatrix[i][j] = rowMatrix * order + colMatrix;

            }

            // Prints only a line break per row.
            System.out.println();
        }
        return finalMatrix;
    }

    /**
     * Builds the 4x4 magic square and changes its numbers depending on the
     * difficulty.
     * 
     * @return the changed 4x4 magic square
     */
    public static int[][] determineFinalMatrixOrder4()
    {

        // Starts zero-filled, so a difficulty matching none of the three names returns all zeros
        // and leaves the shared fields unchanged.
        int[][] finalMatrix = new int[4][4];

        if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.normal ) )
        {

            // Same two-step draw as the other orders: the operation first, then a factor whose
            // bound depends on it.
            firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;

            // Normal order 4: additive 30 - 20 = 10 plus 2, multiplying 10 - 6 = 4 plus 2; no
            // layout change follows in Normal.
            if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 20 ) + 2;
            else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                factor = RandomNumbers.randomNumber( MAX_FACTOR_MULTIPLY - 6 ) + 2;

            // Only one of n1 and n2 is non-zero in each cell, so n1 + n2 is the cell's base value.
            int n1, n2;
            // Cells on the diagonals keep their ascending position value, the
            // others take the complementary value.
            for ( int i = 0; i < 4; i++ )
            {
                for ( int j = 0; j < 4; j++ )
                {
                    // i == j is the main diagonal and j == 3 - i the anti-diagonal; in a 4x4 grid
                    // these are eight distinct cells.
                    if ( i == j || j == 4 - i - 1 )
                    {
                        // A diagonal cell keeps its reading-order number: (1,2) gets 4 * 1 + 2 + 1
                        // = 7.
                        n1 = 4 * i + j + 1;
                        n2 = 0;
                    }
                    else
                    {
                        n1 = 0;
                        // An off-diagonal cell takes 17 minus its reading-order number: (0,1)
                        // would be 2 and becomes 16 - 0 - 1 = 15. The base grid is 1 15 14 4 / 12
                        // 6 7 9 / 8 10 11 5 / 13 3 2 16, and every line sums to 34.
                        n2 = 16 - 4 * i - j;
                    }

                    if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                        finalMatrix[i][j] = n1 + n2 + factor;
                    else
                        finalMatrix[i][j] = ( n1 + n2 ) * factor;
                    // Prints the base value before the factor.
                    System.out.print( n1 + n2 + "\t" );
                }
                System.out.println();
            }

        }
        else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.nightmare ) )
        {

            // Nightmare order 4: additive 30 - 10 = 20 plus 2, multiplying 10 - 4 = 6 plus 2.
            firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;

            if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                factor = RandomNumbers.randomNumber( MAX_FACTOR_PLUS - 10 ) + 2;
            else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                factor = RandomNumbers.randomNumber( MAX_FACTOR_MULTIPLY - 4 ) + 2;

            int n1, n2;
            // Cells on the diagonals keep their ascending position value, the
            // others take the complementary value.
            for ( int i = 0; i < 4; i++ )
            {
                for ( int j = 0; j < 4; j++ )
                {
                    if ( i == j || j == 4 - i - 1 )
                    {
                        n1 = 4 * i + j + 1;
                        n2 = 0;
                    }
                    else
                    {
                        n1 = 0;
                        n2 = 16 - 4 * i - j;
                    }

                    if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                        finalMatrix[i][j] = n1 + n2 + factor;
                    else
                        finalMatrix[i][j] = ( n1 + n2 ) * factor;
                    System.out.print( n1 + n2 + "\t" );
                }
                System.out.println();
            }

            // Layout change after the fill keeps the line sums equal.
            secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

            if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
            {
                finalMatrix = transposedMatrix( finalMatrix );
            }
            else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
            {
                finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
            }
            else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
            {
                finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
            }
            else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
            {
                finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }
        }
        else if ( OptionsData.getInstance().getDifficulty().equals( GlobalVars.hell ) )
        {

            int n1, n2;

            // As in orders 3 and 5, both indexes are drawn before the operation and only one is
            // used.
            int indexFromHellArrayPlus = RandomNumbers.randomNumber( HELL_ARRAY_PLUS.length );
            int indexFromHellArrayMultiply = RandomNumbers.randomNumber( HELL_ARRAY_MULTIPLY.length );

            firstWayToChangeMatrix = RandomNumbers.randomNumber( 2 ) + 1;

            if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                factor = HELL_ARRAY_PLUS[indexFromHellArrayPlus];
            else if ( firstWayToChangeMatrix == FIRST_SOLUTION_2 )
                factor = HELL_ARRAY_MULTIPLY[indexFromHellArrayMultiply];

            // Cells on the diagonals keep their ascending position value, the
            // others take the complementary value.
            for ( int i = 0; i < 4; i++ )
            {
                for ( int j = 0; j < 4; j++ )
                {
                    if ( i == j || j == 4 - i - 1 )
                    {
                        n1 = 4 * i + j + 1;
                        n2 = 0;
                    }
                    else
                    {
                        n1 = 0;
                        n2 = 16 - 4 * i - j;
                    }

                    if ( firstWayToChangeMatrix == FIRST_SOLUTION_1 )
                        finalMatrix[i][j] = n1 + n2 + factor;
                    else
                        finalMatrix[i][j] = ( n1 + n2 ) * factor;

                    System.out.print( n1 + n2 + "\t" );
                }
                System.out.println();
            }

            // Same layout-change step as Nightmare order 4.
            secondWayToChangeMatrix = RandomNumbers.randomNumber( 5 );

            if ( secondWayToChangeMatrix == SECOND_SOLUTION_1 )
            {
                finalMatrix = transposedMatrix( finalMatrix );
            }
            else if ( secondWayToChangeMatrix == SECOND_SOLUTION_2 )
            {
                finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_2 );
            }
            else if ( secondWayToChangeMatrix == SECOND_SOLUTION_3 )
            {
                finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_3 );
            }
            else if ( secondWayToChangeMatrix == SECOND_SOLUTION_4 )
            {
                finalMatrix = rotateMatrix( finalMatrix , SECOND_SOLUTION_4 );
            }

        }
        return finalMatrix;
    }

    /**
     * Code to shuffle the numbers to a Square table, fill the gaps.
     * 
     * 
     * @param matrix
     *            The selected Matrix whose numbers are shuffled over all of
     *            its cells.
     * @return The matrix that has shuffled numbers.
     */
    final public static int[][] shuffleNumbers( int matrix[][] )
    {
        // Treats the input as square: matrix.length sets both sizes, so a row shorter than that
        // throws ArrayIndexOutOfBoundsException, and an empty matrix gives an empty result.
        int matrixOrder = matrix.length;

        int[][] shuffledMatrix = new int[matrixOrder][matrixOrder];

        // Flattens the cells in row-major order; the result holds the same values, each as often
        // as in the input, only rearranged.
        int array[] = new int[matrixOrder * matrixOrder];

        int index = 0;

        for ( int i = 0; i < matrixOrder; i++ )
            for ( int j = 0; j < matrixOrder; j++ )
            {
                array[index++] = matrix[i][j];
            }

        // Fisher-Yates over all order² cells, with the same partner range i..length - 1 as
        // determineFirstRowFirstMatrix.
        Random rgen = new Random();

        for ( int i = 0; i < array.length; i++ )
        {
            int randomPosition = ( i + ( rgen.nextInt( array.length - i ) ) );
            int temp = array[i];
            array[i] = array[randomPosition];
            array[randomPosition] = temp;
        }
        // Reset so the refill reads the shuffled array from its start in row-major order; the
        // input matrix is never written.
        index = 0;

        for ( int i = 0; i < matrixOrder; i++ )
            for ( int j = 0; j < matrixOrder; j++ )
                shuffledMatrix[i][j] = array[index++];

        return shuffledMatrix;
    }

    /**
     * Code to shuffle the numbers to a Square table, keeping the fixed numbers
     * in their places.
     * 
     * @param matrix
     *            The selected Matrix whose numbers are shuffled.
     * @param fixedNumbers
     *            Marks with 1 the cells that keep their number.
     * @param numOfFixedNumbers
     *            Count of the fixed cells.
     * @return The matrix that has shuffled numbers.
     */
    final public static int[][] shuffleNumbers( int matrix[][] , int fixedNumbers[][] , 
    		int numOfFixedNumbers )
    {
        int matrixOrder = matrix.length;
        int[][] shuffledMatrix = new int[matrixOrder][matrixOrder];
        int array[] = new int[matrixOrder * matrixOrder];
        int arrayFixedNum[] = new int[matrixOrder * matrixOrder];

        // Sized for the movable cells only, so numOfFixedNumbers must equal the count of cells
        // marked 1, and every mark must be 0 or 1. A 3x3 grid with 2 fixed cells gives 7 slots;
        // more 0 marks than slots throw ArrayIndexOutOfBoundsException.
        int tempArray[] = new int[( matrixOrder * matrixOrder ) - numOfFixedNumbers];

        int index = 0;
        int tempIndex = 0;

        for ( int i = 0; i < matrixOrder; i++ )
            for ( int j = 0; j < matrixOrder; j++ )
            {
                // Copies every cell and its mark, and gathers the values of 0-marked cells into
                // tempArray in row-major order.
                array[index] = matrix[i][j];
                arrayFixedNum[index] = fixedNumbers[i][j];
                if ( arrayFixedNum[index] == 0 )
                    tempArray[tempIndex++] = matrix[i][j];
                index++;
            }

        Random rgen = new Random();

        // Shuffles only the movable values, so a fixed cell's value can never land elsewhere.
        for ( int i = 0; i < tempArray.length; i++ )
        {
            int randomPosition = ( i + ( rgen.nextInt( tempArray.length - i ) ) );
            int temp = tempArray[i];
            tempArray[i] = tempArray[randomPosition];
            tempArray[randomPosition] = temp;
        }

        tempIndex = 0;
        // Walks the cells in the same row-major order as the gathering pass and hands shuffled
        // values only to cells not marked 1; marked cells keep the value copied earlier. With
        // (0,0) fixed at 8, only the other eight values trade places.
        for ( int i = 0; i < array.length; i++ )
        {
            if ( arrayFixedNum[i] != 1 )
                array[i] = tempArray[tempIndex++];
        }

        index = 0;
        for ( int i = 0; i < matrixOrder; i++ )
            for ( int j = 0; j < matrixOrder; j++ )
                shuffledMatrix[i][j] = array[index++];

        return shuffledMatrix;
    }

    /**
     * Method for the 3X3 help mode, we do not use the shuffling method for the
     * help.
     * 
     * @return This method is about helping Matrix 3x3
     */
    final public static int[][] helpNumbers()
    {
        // Returns the same hand-set arrangement of the numbers 1 to 9 on every call, without the
        // formula, a shuffle or any shared state.
        int[][] shuffledMatrix = new int[3][3];

        shuffledMatrix[0][0] = 2;
        shuffledMatrix[0][1] = 1;
        shuffledMatrix[0][2] = 6;
        shuffledMatrix[1][0] = 5;
        shuffledMatrix[1][1] = 3;
        shuffledMatrix[1][2] = 8;
        shuffledMatrix[2][0] = 4;
        shuffledMatrix[2][1] = 9;
        shuffledMatrix[2][2] = 7;

        return shuffledMatrix;
    }

    // Change the order of rows and columns
    /**
     * It swaps rows with columns.
     * 
     * @param matrix
     *            Takes the matrix to change the rows and order between them
     * @return The initial matrix transposed.
     */
    public static int[][] transposedMatrix( final int[][] matrix )
    {

        // Square result sized from matrix.length; a new array is returned and the input is left
        // untouched.
        int[][] trans = new int[matrix.length][matrix.length];

        for ( int i = 0; i < matrix.length; i++ )
        {
            for ( int j = 0; j < matrix.length; j++ )
            {
                // Reading [j][i] swaps row and column: the base 8 1 6 / 3 5 7 / 4 9 2 becomes 8 3
                // 4 / 1 5 9 / 6 7 2.
                trans[i][j] = matrix[j][i];
                // Debug print of each transposed cell.
                System.out.print( trans[i][j] + "\t" );
            }
            System.out.println();
        }
        return trans;
    }

    /**
     * Code for rotating a Matrix<br>
     * -2- rotates it by 90 degrees clockwise<br>
     * -3- rotates it by 180 degrees<br>
     * -4- rotates it by 270 degrees clockwise<br>
     * Any other value returns the given matrix.
     * 
     * @param matrix
     *            The Matrix that is going to be rotated
     * @param rotAngle
     *            The Angle that we have to rotate the Matrix
     * @return the rotated matrix
     */
    public static int[][] rotateMatrix( final int[][] matrix , final int rotAngle )
    {
        // rotAngle is compared with the SECOND_SOLUTION codes, so the draw made in
        // determineFinalMatrix selects the angle directly.
        if ( rotAngle == SECOND_SOLUTION_2 )
        {
            int[][] rotate90D = new int[matrix.length][matrix.length];

            for ( int i = 0; i < rotate90D.length; i++ )
            {
                for ( int j = 0; j < rotate90D.length; j++ )
                {
                    // Row i of the result is column i of the input read bottom to top: 8 1 6 / 3 5
                    // 7 / 4 9 2 becomes 4 3 8 / 9 5 1 / 2 7 6.
                    rotate90D[i][j] = matrix[matrix.length - j - 1][i];
                    System.out.print( rotate90D[i][j] + "\t" );
                }
                System.out.println();
            }

            return rotate90D;
        }

        else if ( rotAngle == SECOND_SOLUTION_3 )
        {
            int[][] rotate180D = new int[matrix.length][matrix.length];

            for ( int i = 0; i < rotate180D.length; i++ )
            {
                for ( int j = 0; j < rotate180D.length; j++ )
                {
                    // Both indexes are mirrored, so the grid reads backwards: the same base
                    // becomes 2 9 4 / 7 5 3 / 6 1 8.
                    rotate180D[i][j] = matrix[matrix.length - i - 1][matrix.length - j - 1];
                    System.out.print( rotate180D[i][j] + "\t" );
                }
                System.out.println();
            }
            return rotate180D;
        }

        else if ( rotAngle == SECOND_SOLUTION_4 )
        {
            int[][] rotate270D = new int[matrix.length][matrix.length];

            for ( int i = 0; i < rotate270D.length; i++ )
            {
                for ( int j = 0; j < rotate270D.length; j++ )
                {
                    // Row i of the result is column n - 1 - i of the input read top to bottom: the
                    // base becomes 6 7 2 / 1 5 9 / 8 3 4.
                    rotate270D[i][j] = matrix[j][matrix.length - i - 1];
                    System.out.print( rotate270D[i][j] + "\t" );
                }
                System.out.println();
            }
            return rotate270D;
        }

        // Any other angle returns the same array object, not a copy, so later writes to the result
        // also change the argument.
        return matrix;

    }

    /**
     * Returns the maximum count of fixed numbers for the given order and
     * difficulty.
     * 
     * @param order
     *            Order of the Square
     * @param selected
     *            The selected difficulty
     * 
     * @return a Maximum fixed number
     */
    public static int maxFixedNumbers( int order , String selected )
    {

        // Stays 0 when selected matches none of the three difficulty names.
        int max = 0;

        // Index order - 3 maps orders 3..7 to 0..4, so any other order throws
        // ArrayIndexOutOfBoundsException, and a null selected throws NullPointerException. For
        // example, order 4 Normal gives MAX_FIXED_NORMAL[1] = 6.
        if ( selected.equals( GlobalVars.normal ) )
            max = MAX_FIXED_NORMAL[order - 3];
        else if ( selected.equals( GlobalVars.nightmare ) || selected.equals( GlobalVars.hell ) )
            max = MAX_FIXED_NIGHTMARE[order - 3];
        return max;
    }

}
