package app.chart;

import app.billing.tariff.NumberFormatter;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

/**
 * Reacts to a pie slice tap by formatting the slice's value with the chart's decimals and currency
 * and posting it to the fragment result key "tab_fragment".
 */
public final class ValueSelectedListener implements OnChartValueSelectedListener {

    final ChartData chartData;

    final ChartTabFragment chartTab;

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Intrinsics.checkNotNullParameter(e, "e");
        Intrinsics.checkNotNullParameter(h, "h");
        // String.valueOf passes the float's shortest decimal text into BigDecimal, so 0.1f becomes
        // 0.1 rather than its long binary expansion.
        String amountWithValuta = NumberFormatter.formatSum(new BigDecimal(String.valueOf(e.getY())), this.chartData.getDecimals(), this.chartData.getValuta());
        // The parent picks up the text under "result_message".
        FragmentKt.setFragmentResult(this.chartTab, "tab_fragment", BundleKt.bundleOf(TuplesKt.to("result_message", amountWithValuta)));
    }

    ValueSelectedListener(ChartData chartData, ChartTabFragment chartTab) {
        this.chartData = chartData;
        this.chartTab = chartTab;
    }
}
