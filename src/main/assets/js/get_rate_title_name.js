// Returns the rate page's title (document.title) as a string, "" when it has none.
document.title;
