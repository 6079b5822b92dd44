/*
 * Checks that balloon, solveTime and solvePrincipal each recover the input that produced
 * LoanMath's payment. It also checks that solveTime returns -2 when a payment never reduces the
 * balance and -1 when the balloon can't be reached.
 */
package app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The solvers Calculator uses must agree with LoanMath.payment. */
public class LoanMathTest {
    private final LoanMath math = new LoanMath();

    @Test
    public void solversInvertThePayment() {
        // Runs with a 9 rate and a zero rate, so each solver is checked both with and without
        // interest.
        for (double rate : new double[] {9, 0}) {
            double payment = math.payment(10000, 2000, 36, rate);
            assertEquals(2000, math.balloon(10000, 36, rate, payment), 1e-6);
            assertEquals(36, math.solveTime(10000, 2000, rate, payment), 1e-6);
            assertEquals(10000, math.solvePrincipal(2000, 36, rate, payment), 1e-6);
        }
    }

    @Test
    public void solveTimeTellsNeverFromNoAnswer() {
        // 1% a month on 10000 is 100: a payment of 100 or less never reduces the balance.
        assertEquals(-2, math.solveTime(10000, 0, 12, 100), 0);
        // A balloon above the amount is never reached by paying the loan down.
        assertEquals(-1, math.solveTime(1000, 2000, 12, 100), 0);
        // An amount equal to the balloon at zero rate also gives -1.
        assertEquals(-1, math.solveTime(1000, 1000, 0, 100), 0);
    }
}
