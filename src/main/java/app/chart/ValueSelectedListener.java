package app.chart;

import app.billing.tariff.NumberFormatter;

import de.t_2;

import j1.i_2;

import java.math.BigDecimal;

import coroutines.u_2;

public final class ValueSelectedListener implements k6.d_2 {

    final ChartData chartData;

    final ChartTabFragment chartTab;

    @Override
    public void a() {
    }

    @Override
    public void b(f6.j_2 e, h6.c_2 h) {
        t_2.e(e, "e");
        t_2.e(h, "h");
        String amountWithValuta = NumberFormatter.formatSum(new BigDecimal(String.valueOf(e.c())), this.chartData.getDecimals(), this.chartData.getValuta());
        // The keys tab_fragment and result_message must match the code that receives this message.
        i_2.b(this.chartTab, "tab_fragment", o0.c_2.a(u_2.a("result_message", amountWithValuta)));
    }

    ValueSelectedListener(ChartData chartData, ChartTabFragment chartTab) {
        this.chartData = chartData;
        this.chartTab = chartTab;
    }
}
