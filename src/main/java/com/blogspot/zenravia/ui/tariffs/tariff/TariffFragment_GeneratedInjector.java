package com.blogspot.zenravia.ui.tariffs.tariff;

/** Hilt injector of TariffFragment (the fragment component implements it). */
public interface TariffFragment_GeneratedInjector {
  void injectTariffFragment(TariffFragment tariffFragment);
}
