package app.callbacks

/** Marks the app's multi-purpose result and logging callbacks. */
interface ResultCallback
