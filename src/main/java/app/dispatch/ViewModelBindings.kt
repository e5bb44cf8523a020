package app.dispatch

/** The view-model scope's bindings: they come from the app-wide [dependencies]. */
class ViewModelBindings(val dependencies: ServiceComponent)
