// Returns the number of active loans listed on the loans page (elements with data-loan-id).
document.querySelectorAll('[data-loan-id]').length;
