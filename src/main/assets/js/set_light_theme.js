// Puts the portal page in the light theme (data-theme="light" on <html>, light browser colours); returns "light".
document.documentElement.setAttribute('data-theme', 'light');
document.documentElement.style.colorScheme = 'light';
