package nz.co.meldavia.android.service;

/**
 * Tags a class as a stoppable process.
 */
public interface JSAStoppableProcess
{
}
