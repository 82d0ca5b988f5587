package app.callbacks

/** Marks the app's multi-purpose callback holders. */
interface Callback
