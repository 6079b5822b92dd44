package app.calc;

/** Loan rate and fee solving helpers. */
public class LoanMath {
    /**
     * Bisection for the annual percent rate at which monthlyPayment over months turns loanAmount
     * into balloon. Returns -1 when months, loan or payment is zero, or when the result lands at
     * the 100% upper bound.
     */
    public double solveRate(double loanAmount, double balloon, double months, double monthlyPayment) {
        double rateLow, rateHigh, tolerance;

        int attempt;
        double rateValue;
        double f1;
        double f2;
        double f3;
        double function;
        double result = -1;

        if (months * loanAmount * monthlyPayment == 0) return result;

        // Without interest the payments already cover the balance to within 1, so the rate is 0.
        if (Math.abs(monthlyPayment * months - loanAmount + balloon) < 1) return 0;
        // Bisection on the monthly rate between these bounds.
        rateLow = 8.333333333333334e-06;
        rateHigh = 0.08333333333333334;
        tolerance = 1e-06;
        for (attempt = 0; attempt <= 100; attempt++) {
            rateValue = (rateLow + rateHigh) / 2;
            f1 = Math.pow(rateValue + 1, months);
            function = (f1 - 1) * (monthlyPayment / rateValue) + (balloon - loanAmount * f1);
            f2 = Math.pow(rateLow + 1, months);
            f3 = (f2 - 1) * (monthlyPayment / rateLow) + (balloon - loanAmount * f2);
            if (((rateHigh - rateLow) / 2 < tolerance) || (function == 0)) {
                // Converts the monthly rate to an annual percent, so 0.01 monthly gives 12.
                result = rateValue * 100 * 12;
                if (Math.abs(result - 100) < 0.01) result = -1;

                return result;
            }
            if (f3 * function > 0) {
                rateLow = rateValue;
            } else {
                rateHigh = rateValue;
            }
        }

        // Reached only if 101 halvings never meet the tolerance.
        return -999999;
    }

    /**
     * Annual rate that repays loanAmount minus fee with the fee-free payment plus monthlyFee.
     * Returns -1 if no payment exists.
     */
    public double rateWithFee(double loanAmount, double balloon, double months, double rateAnnual, double monthlyFee, double fee) {
        double monthlyPayment, result;

        monthlyPayment = payment(loanAmount, balloon, months, rateAnnual);
        if (monthlyPayment != -1) result = solveRate(loanAmount - fee, balloon, months, monthlyPayment + monthlyFee);
        else result = -1;

        return result;
    }

    /**
     * Level monthly payment. For example, a loan of 1000, balloon 0, 12 months and 12% gives
     * about 88.85. With a nonzero rate and months 0 it returns -1.
     */
    public double payment(double loanAmount, double balloon, double months, double rateAnnual) {
        double monthlyRate, result;
        double a, b;

        monthlyRate = rateAnnual / 12 / 100;
        a = 1;
        b = 1;
        if (monthlyRate != 0) {
            a = Math.pow(monthlyRate + 1, months);
            b = (loanAmount * a - balloon) * monthlyRate;
            a -= 1;
        } else {
            b = (loanAmount - balloon) / months;
        }
        if (a != 0) result = b / a;
        else result = -1;

        return result;
    }

    /**
     * Balance still owed after months level payments of monthlyPayment. For example, 1000 at 12%
     * with 88.85 a month for 12 months leaves about 0.
     */
    public double balloon(double loanAmount, double months, double rateAnnual, double monthlyPayment) {
        double monthlyRate = rateAnnual / 12 / 100;

        if (monthlyRate == 0) return loanAmount - monthlyPayment * months;
        double growth = Math.pow(monthlyRate + 1, months);
        return loanAmount * growth - monthlyPayment * (growth - 1) / monthlyRate;
    }

    /**
     * Number of months for monthlyPayment to bring loanAmount down to balloon. Returns -2 when
     * the payment never reduces the balance (it does not cover the interest), and -1 when there is
     * no positive answer otherwise.
     */
    public double solveTime(double loanAmount, double balloon, double rateAnnual, double monthlyPayment) {
        double monthlyRate = rateAnnual / 12 / 100;
        double months;

        if (monthlyPayment <= loanAmount * monthlyRate) return -2;
        if (monthlyRate == 0) {
            months = (loanAmount - balloon) / monthlyPayment;
        } else {
            // The balance after n months equals balloon when (1+r)^n = (P - B*r) / (P - L*r).
            double growth = (monthlyPayment - balloon * monthlyRate) / (monthlyPayment - loanAmount * monthlyRate);
            months = Math.log(growth) / Math.log(monthlyRate + 1);
        }
        if (!(months > 0)) return -1;

        return months;
    }

    /**
     * Amount that months payments of monthlyPayment repay, leaving balloon owed at the end.
     */
    public double solvePrincipal(double balloon, double months, double rateAnnual, double monthlyPayment) {
        double monthlyRate = rateAnnual / 12 / 100;

        if (monthlyRate == 0) return monthlyPayment * months + balloon;
        double growth = Math.pow(monthlyRate + 1, months);
        return (monthlyPayment * (growth - 1) / monthlyRate + balloon) / growth;
    }
}
