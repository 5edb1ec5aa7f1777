package app.validation

/** The field errors a form screen shows after a failed check (BuyProViewModel.ShowErrors carries them). */
interface ValidationErrors
