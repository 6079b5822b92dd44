package app.calc;

/** Loan rate and fee solving helpers. */
public class LoanMath {
    /**
     * Bisection for the annual percent rate at which monthlyDeposit over months turns loanAmount
     * into salePrice. Returns -1 when months, loan or deposit is zero, or when the result lands at
     * the 100% upper bound.
     */
    public double solveRate(double loanAmount, double salePrice, double months, double monthlyDeposit) {
        double rateLow, rateHigh, tolerance;

        int attempt;
        double rateValue;
        double f1;
        double f2;
        double f3;
        double function;
        double deposit_previous = -1;

        if (months * loanAmount * monthlyDeposit == 0) return deposit_previous;

        // Without interest the payments already cover the balance to within 1, so the rate is 0.
        if (Math.abs(monthlyDeposit * months - loanAmount + salePrice) < 1) return 0;
        // Bisection on the monthly rate between these bounds.
        rateLow = 8.333333333333334e-06;
        rateHigh = 0.08333333333333334;
        tolerance = 1e-06;
        for (attempt = 0; attempt <= 100; attempt++) {
            rateValue = (rateLow + rateHigh) / 2;
            f1 = Math.pow(rateValue + 1, months);
            function = (f1 - 1) * (monthlyDeposit / rateValue) + (salePrice - loanAmount * f1);
            f2 = Math.pow(rateLow + 1, months);
            f3 = (f2 - 1) * (monthlyDeposit / rateLow) + (salePrice - loanAmount * f2);
            if (((rateHigh - rateLow) / 2 < tolerance) || (function == 0)) {
                // Converts the monthly rate to an annual percent, so 0.01 monthly gives 12.
                deposit_previous = rateValue * 100 * 12;
                if (Math.abs(deposit_previous - 100) < 0.01) deposit_previous = -1;

                return deposit_previous;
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
     * Annual rate that repays loanAmount minus fee with the fee-free payment plus monthlyDeposit.
     * Returns -1 if no payment exists.
     */
    public double rateWithFee(double loanAmount, double salePrice, double months, double rateAnnual, double monthlyDeposit, double fee) {
        double monthlyRate, deposit_previous;

        monthlyRate = payment(loanAmount, salePrice, months, rateAnnual);
        if (monthlyRate != -1) deposit_previous = solveRate(loanAmount - fee, salePrice, months, monthlyRate + monthlyDeposit);
        else deposit_previous = -1;

        return deposit_previous;
    }

    /**
     * Level monthly payment. For example, a loan of 1000, sale price 0, 12 months and 12% gives
     * about 88.85. With a nonzero rate and months 0 it returns -1.
     */
    public double payment(double loanAmount, double salePrice, double months, double rateAnnual) {
        double monthlyRate, deposit_previous;
        double a, b;

        monthlyRate = rateAnnual / 12 / 100;
        a = 1;
        b = 1;
        if (monthlyRate != 0) {
            a = Math.pow(monthlyRate + 1, months);
            b = (loanAmount * a - salePrice) * monthlyRate;
            a -= 1;
        } else {
            b = (loanAmount - salePrice) / months;
        }
        if (a != 0) deposit_previous = b / a;
        else deposit_previous = -1;

        return deposit_previous;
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
     * Number of months for monthlyPayment to bring loanAmount down to salePrice. Returns -2 when
     * the payment never reduces the balance (it does not cover the interest), and -1 when there is
     * no positive answer otherwise.
     */
    public double solveTime(double loanAmount, double salePrice, double rateAnnual, double monthlyPayment) {
        double monthlyRate = rateAnnual / 12 / 100;
        double months;

        if (monthlyPayment <= loanAmount * monthlyRate) return -2;
        if (monthlyRate == 0) {
            months = (loanAmount - salePrice) / monthlyPayment;
        } else {
            // The balance after n months equals salePrice when (1+r)^n = (P - B*r) / (P - L*r).
            double growth = (monthlyPayment - salePrice * monthlyRate) / (monthlyPayment - loanAmount * monthlyRate);
            months = Math.log(growth) / Math.log(monthlyRate + 1);
        }
        if (!(months > 0)) return -1;

        return months;
    }

    /**
     * Amount that months payments of monthlyPayment repay, leaving salePrice owed at the end.
     */
    public double solvePrincipal(double salePrice, double months, double rateAnnual, double monthlyPayment) {
        double monthlyRate = rateAnnual / 12 / 100;

        if (monthlyRate == 0) return monthlyPayment * months + salePrice;
        double growth = Math.pow(monthlyRate + 1, months);
        return (monthlyPayment * (growth - 1) / monthlyRate + salePrice) / growth;
    }
}
