package app.dispatch

/** The view-model scope's bindings: they come from the app-wide [dependencies]. */
class OfferContent(val dependencies: ServiceComponent)
