package app.charts;

import com.blogspot.zenravia.ui.charts.ChartsFragment;

/** Injector of ChartsFragment, implemented by the app's fragment component. */
public interface ChartsFragmentIntf_GeneratedInjector {
  void injectChartsFragment(ChartsFragment chartsFragment);
}
