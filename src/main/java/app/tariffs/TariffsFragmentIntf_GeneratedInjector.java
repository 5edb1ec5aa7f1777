package app.tariffs;

import com.blogspot.zenravia.ui.tariffs.TariffsFragment;

/** Hilt injector of TariffsFragment (the fragment component implements it). */
public interface TariffsFragmentIntf_GeneratedInjector {
  void injectTariffsFragment(TariffsFragment tariffsFragment);
}
