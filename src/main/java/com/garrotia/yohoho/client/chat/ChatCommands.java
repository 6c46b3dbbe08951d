/*
 * Turns a line typed into the chat box into either a chat message or a slash command. process
 * first rewrites emoticons and shouting, then sends plain text through sendChat, or splits off the
 * command word and looks it up by prefix with findCommands, which also drops commands the user may
 * not use. When exactly one handler matches, it runs with the full registered name; results are
 * message keys, with "success" meaning the input was handled. The static initializer fills the
 * shared commands map before any call, while history and roomWideSpeak are session-wide state that
 * handlers and sendChat read and change.
 */
package com.garrotia.yohoho.client.chat;

import com.samskivert.swing.ah;
import com.samskivert.util.StringUtil;
import com.samskivert.util.ResultListener;
import com.garrotia.crowd.chat.client.cd;
import com.garrotia.util.a8;
import com.garrotia.yohoho.admin.client.YoAdminService;
import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.ReportBugController;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.info.client.InfoRequests;
import com.garrotia.yohoho.swing.Dialogs;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Serves up and manages the chat command mechanism.
 */
public class ChatCommands
{
    /**
     * Registers a command.
     */
    public static void register (String command, ChatCommand handler)
    {
        // The map is keyed by name, so registering a name twice replaces the earlier handler; one
        // handler instance may sit under several names, as emote and me do.
        commands.put(command, handler);
    }

    /**
     * Processes the specified text, either as a slash command or as an
     * ordinary chat message.
     *
     * @param target an optional speak destination.
     *
     * @return <code>success</code> if the command was handled normally or
     * an error message if there was a problem.
     */
    public static String process (YoClientContext ctx, cd target, String text,
                                  boolean addHist)
    {
        // expand any emoticons
        text = expandEmoticons(text);

        // Emoticons have already been expanded, so plain text such as "lol ok" arrives here as
        // "/emote ..." and takes the command path.
        if (!text.startsWith("/")) {
            // no slash? send 'say' to the appropriate target
            String message = text.trim();
            // When StringUtil.a(message) is true nothing is sent and "success" is returned;
            // otherwise the trimmed text goes out as mode 0 chat.
            return (StringUtil.a(message)) ? "success" :
                sendChat(ctx, target, message, (byte) 0);
        }

        // do we have a no-argument command?
        String command = text.substring(1).toLowerCase();
        // One-slot out-parameter: a handler may put in it the text to record in history, written
        // without the leading slash; when it stays null the typed command word is recorded
        // instead.
        String[] hist = new String[1];
        // Input with no space, such as "/clear", keeps empty args and uses the whole text after
        // the slash as the command word.
        String args = "";

        // if not, parse out command and arg
        int sidx = text.indexOf(" ");
        // Only the first space splits: "/Tell bob hi there" gives command "tell" and args "bob hi
        // there"; the command word is lowercased but args keep their case.
        if (sidx != -1) {
            command = text.substring(1, sidx).toLowerCase();
            args = text.substring(sidx+1).trim();
        }

        // check to see which commands match
        HashMap possibleCommands = findCommands(command, ctx.getUserObject());

        // Matching is by prefix and an exact name gets no priority: "/sh" finds only shout for an
        // ordinary user, but shout and shun for a support plus user, which lands in the ambiguous
        // branch.
        switch (possibleCommands.size()) {
        case 0:
            // Reached when no available name starts with the typed word; the first whitespace
            // token of the original text, slash included (for "/xyz 1" that is "/xyz"), is handed
            // to a8.b with the unknown-command key.
            StringTokenizer tok = new StringTokenizer(text);
            return a8.b("m.unknown_command", tok.nextToken());

        case 1:
            // The handler receives the registered name, not the abbreviation, so "/sh ahoy" runs
            // shout with command "shout".
            Iterator itr = possibleCommands.entrySet().iterator();
            Map.Entry entry = (Map.Entry)itr.next();
            String cmdName = (String)entry.getKey();
            String result = ((ChatCommand)entry.getValue()).execute(
                ctx, target, cmdName, args, hist);
            // Any result other than "success" returns before the history step, so failed commands
            // are never recorded.
            if (!result.equals("success")) {
                return result;
            }
            if (addHist) {
                // Handler text wins over the typed word: "/sh ahoy" records "/shout " because
                // shout sets hist, while "/cl" records "/cl" because clear sets nothing.
                hist[0] = "/" + (hist[0] == null ? command : hist[0]);
                addHistory(hist[0]);
            }
            return result;

        default:
            // Builds one string listing each candidate with a leading space and slash, e.g. "
            // /shout /shun", in HashMap iteration order rather than sorted as help does.
            String alternativeCommands = "";
            itr = possibleCommands.keySet().iterator();
            while (itr.hasNext()) {
                cmdName = (String)itr.next();
                alternativeCommands = alternativeCommands + " /" + cmdName;
            }
            return a8.b("m.unspecific_command",
                        alternativeCommands);
        }
    }

    /**
     * Does the final grunt work of sending a context sensitive chat
     * message (say, crew chat, vessel chat etc.).
     *
     * @return <code>success</code> if the text was sent to the server or
     * an error message if it was not.
     */
    protected static String sendChat (
        YoClientContext ctx, cd target, String message, byte mode)
    {
        // if we have a target, then go with it
        if (target != null) {
            // With an explicit target the mode and roomWideSpeak are not consulted and the request
            // reports "success" without any check.
            ctx.getChatDirector().requestSpeak(target, message, mode);
            return "success";

        // otherwise we need to figure out where to send it
        } else if (roomWideSpeak || mode == 3) {
            // newbies and non-subscribers may not shout
            if (!roomWideSpeak && (ctx.getUserObject().isNewbie() ||
                    !ctx.getUserObject().tokens.isSubscriber())) {
                // Reached only when roomWideSpeak is off and the mode is 3; with roomWideSpeak on,
                // the newbie and subscriber test is skipped for every mode.
                return "m.no_newbie_shout";
            }
            // Room speak keeps the caller's mode, so a shout in room-wide mode is still sent with
            // mode 3.
            ctx.getChatDirector().requestRoomSpeak(message, mode);
            return "success";
        }

        // otherwise, shoot it out to the vicinity of the ship
        return (ctx.getSpotDirector().requestClusterSpeak(message, mode)) ?
            "success" : "m.no_cluster";
    }

    /**
     * Returns the number of entries in the command history.
     */
    public static int historySize ()
    {
        // After addHistory this is at most ten, although the tell result listener appends directly
        // and can push it past that.
        return history.size();
    }

    /**
     * Returns the specified entry in the command history.
     */
    public static String getHistoryEntry (int index)
    {
        // Index 0 is the oldest entry and the last index the newest; an index out of range throws
        // IndexOutOfBoundsException from ArrayList.
        return (String)history.get(index);
    }

    /**
     * Adds a tell to the specified user to the command history.
     */
    public static void rememberTell (String username)
    {
        // Stored as "/tell Name " with a trailing space, the same shape the tell result listener
        // writes, so addHistory's equals-based removal treats them as one entry.
        addHistory("/tell " + username + " ");
    }

    /**
     * Clears out the command history.
     */
    public static void clearHistory ()
    {
        // Only the list is emptied; registered commands and roomWideSpeak are untouched.
        history.clear();
    }

    /**
     * Adds the specified command to the end of the history, removing any
     * earlier copy of it and dropping the oldest entry once the history
     * holds more than ten commands.
     */
    protected static void addHistory (String cmd)
    {
        // remove the entry if it exists at all because we want it to be the
        // most recent entry
        history.remove(cmd);

        // now add the new entry and trim the history
        history.add(cmd);
        // The trim runs after the add, so ten entries plus a new one briefly make eleven before
        // index 0, the oldest, is dropped; re-adding an existing entry first removes it, so the
        // size does not grow.
        if (history.size() > 10) {
            history.remove(0);
        }
    }

    /**
     * Sets whether untargeted chat is spoken to the whole room.
     */
    public static void setRoomWideSpeak (boolean roomWideSpeak)
    {
        // Static, so the setting applies to every later untargeted sendChat call until it is set
        // again.
        ChatCommands.roomWideSpeak = roomWideSpeak;
    }

    /**
     * Checks the supplied message for emoticons and expands them into
     * emotes and/or auto-completes them. Text that is mostly capitals is
     * lowercased first.
     */
    protected static String expandEmoticons (String text)
    {
        // Texts of seven characters or fewer are never lowercased. For "HELLO THERE" (length 11,
        // half is 5) the sixth capital trips the test and the whole text, command word included,
        // is lowercased.
        int tlen = text.length();
        if (tlen > 7) {
            int caps = 0;
            for (int ii = 0; ii < tlen; ii++) {
                if (Character.isUpperCase(text.charAt(ii))) {
                    caps++;
                    if (caps > tlen/2) {
                        text = text.toLowerCase();
                        break;
                    }
                }
            }
        }
        // The message bundle is fetched on each call and used for every replacement text below.
        a8 messages = UiFactory.clientGeneral.getMessages();
        // Each pattern needs the keyword to be followed by nothing or a non-word character, so
        // "lol!" matches but "lolly" does not. The keyword has a fixed length, so the substring
        // after it is kept: "lol ok" becomes "/emote " plus the laughs text plus " ok".
        if (text.matches("^(l|L)(o|O)(l|L)(\\W.*)?")) {
            return "/emote " + messages.b("m.laughs") + text.substring(3);
        } else if (text.matches("^[bB][rR][bB](\\W.*)?")) {
            // Unlike the other keywords, brb and gg get no "/emote " prefix, so the replacement
            // goes out as ordinary chat.
            return messages.b("m.brb") + text.substring(3);
        } else if (text.matches("^[gG][gG](\\W.*)?")) {
            return messages.b("m.gg") + text.substring(2);
        } else if (text.matches("^[lL][mM][aA][oO](\\W.*)?")) {
            return "/emote " + messages.b("m.lmao") + text.substring(4);
        } else if (text.matches("^[rR][oO][fF][lL](\\W.*)?")) {
            return "/emote " + messages.b("m.rofl") + text.substring(4);

        } else if (text.matches("^[8\\:\\=][\\-\\^\\*oO0]?[\\)\\]\\>\\}D](\\W.*)?")) {
            // The regex checks only one mouth character, but textAfterEmoticon skips the whole run
            // of them, so ":-)) hi" yields " hi".
            return "/emote " + messages.b("m.smiles") +
                textAfterEmoticon(text, ")]>}D");
        } else if (text.matches("^\\;[\\-\\^\\*oO0]?[\\)\\]\\>\\}D](\\W.*)?")) {
            return "/emote " + messages.b("m.winks") +
                textAfterEmoticon(text, ")]>}D");
        } else if (text.matches("^[8\\:\\;\\=][\\-\\^\\*oO0]?[\\(\\[\\<\\{](\\W.*)?")) {
            // Frown mouths are ( [ < {, the same set passed on for finding the end of the
            // emoticon.
            return "/emote " + messages.b("m.frowns") +
                textAfterEmoticon(text, "([<{");
        } else if (text.matches("^[8\\:\\;\\=][\\-\\^\\*oO0]?[pP](\\W.*)?")) {
            // Tongue mouths are p and P, so ":P" and "8p" both match, but ":Pirate" does not,
            // because a word character follows.
            return "/emote " + messages.b("m.tongues") +
                textAfterEmoticon(text, "pP");
        } else {
            // Text that matched none of the patterns comes back as is, apart from the possible
            // lowercasing above.
            return text;
        }
    }

    /**
     * Simple helper function that will tokenize the text in such a way
     * that we see a single token for the emoticon which will
     * allow us to strip out the actual text of whatever message the player
     * is crafting.
     */
    protected static String textAfterEmoticon (String text, String tokenDelims)
    {
        // A space after the emoticon's run of mouth characters and splitting on whitespace make
        // the emoticon the first token. ":-)) see you" yields ":-))", "see" and "you".
        int midx = 0;
        // The first loop moves to the first mouth character and the second moves past the whole
        // run of them, leaving midx just after the emoticon; for ":-)) see" midx is 4.
        while (midx < text.length() && tokenDelims.indexOf(text.charAt(midx)) == -1) {
            midx++;
        }
        while (midx < text.length() && tokenDelims.indexOf(text.charAt(midx)) != -1) {
            midx++;
        }
        // The inserted space splits off text that follows the mouth with no whitespace, e.g.
        // ":),hi" becomes ":) ,hi", giving the tokens ":)" and ",hi".
        StringTokenizer tok = new StringTokenizer(
            text.substring(0, midx) + " " + text.substring(midx));
        int num = tok.countTokens();
        // With zero or one token only the emoticon was typed, so nothing is appended. With three
        // or more, nextToken("") uses an empty delimiter set and returns the rest of the string,
        // leading space included, so ":-)) see  you" yields " see  you".
        switch (num) {
        case 0:  case 1: return "";
        case 2:          tok.nextToken(); return " " + tok.nextToken();
        default:         tok.nextToken(); return " " + tok.nextToken() +
                             tok.nextToken("");
        }
    }

    /**
     * Converts the supplied string to something resembling a proper name
     * by making the first character uppercase and the remaining characters
     * lowercase.
     */
    public static String capitalize (String text)
    {
        // When StringUtil.a(text) is true the input is returned untouched, so nothing is indexed.
        if (StringUtil.a(text)) {
            return text;
        }
        // "bOB" becomes "Bob" and "b" becomes "B"; who, tell, mute and unmute pass names through
        // here before using them.
        if (text.length() > 1) {
            return text.substring(0, 1).toUpperCase() +
                text.substring(1).toLowerCase();
        } else {
            return text.toUpperCase();
        }
    }

    /**
     * Returns the commands available to the given user whose names start
     * with the supplied prefix.
     */
    protected static HashMap findCommands (String command, YoUserObject user)
    {
        // A fresh map is built on every call, so callers may remove entries from it, as help does,
        // without touching the registry.
        HashMap matches = new HashMap();
        Iterator itr = commands.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry)itr.next();
            String cmd = (String)entry.getKey();
            // An empty command word matches every name, which lets help list all available
            // commands.
            if (!cmd.startsWith(command)) {
                continue;
            }
            ChatCommand value = (ChatCommand) entry.getValue();
            // AdminCommand and SupportPlusCommand override isAvailable with the user's token
            // checks, so a command the user may not run is treated as if it did not exist.
            if (!value.isAvailable(user)) {
                continue;
            }
            matches.put(cmd, value);
        }
        return matches;
    }

    /** Determines whether untargeted chat goes to the whole room rather
     * than the vicinity of the ship. */
    protected static boolean roomWideSpeak = false;

    /** A history of the commands entered by this player for this session. */
    protected static ArrayList history = new ArrayList();

    /** All chat commands. */
    protected static HashMap commands = new HashMap();

    protected static HashMap aliases = new HashMap();

    /** The class of our admin service. */
    static Class adminServiceClass;

    /** The class of our pirate service. */
    static Class pirateServiceClass;
    
    // register all of our commands
    static {
        // The args are sent as mode 2 chat to the given target; history records only the command
        // name and a space, never the text.
        ChatCommand emoteCommand = new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_emote";
                hist[0] = command + " ";
                return sendChat(ctx, target, args, (byte) 2);
            }
        };
        register("emote", emoteCommand);
        register("me", emoteCommand);
    
        // Takes the first word of args, drops a leading slash, and falls back to listing
        // everything when that word is "help" or matches nothing. "/help tell" shows the
        // "m.usage_tell" message through ctx.showMessage; "/help sh" for a support plus user lists
        // " /shout /shun". No hist is set, so the typed word is recorded.
        register("help", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                String cmd = "";
    
                // see if they've provided a sub-command
                if (!StringUtil.a(args)) {
                    cmd = args;
                    int sidx = args.indexOf(" ");
                    if (sidx != -1) {
                        cmd = args.substring(0, sidx);
                    }
                }
                if (cmd.startsWith("/")) {
                    cmd = cmd.substring(1);
                }
                if (cmd.equals("help") ||
                    findCommands(cmd, ctx.getUserObject()).size() == 0) {
                    cmd = "";
                }
                HashMap possibleCommands =
                    findCommands(cmd, ctx.getUserObject());
                // Help is removed so that it never shows up in its own list or as the single
                // match.
                possibleCommands.remove("help");
    
                switch (possibleCommands.size()) {
                case 1:
                    Iterator itr = possibleCommands.keySet().iterator();
                    ctx.showMessage(null, "m.usage_" + (String)itr.next());
                    return "success";
    
                default:
                    // This local array shadows the static commands map inside the handler;
                    // Arrays.sort puts the names in alphabetical order before the list is built.
                    Object[] commands = possibleCommands.keySet().toArray();
                    Arrays.sort(commands);
                    String commandList = "";
                    for (int ii = 0; ii < commands.length; ii++) {
                        commandList = commandList + " /" + commands[ii];
                    }
                    return a8.b("m.usage_help", commandList);
                }
            }
        });
    
        // One name is capitalized and looked up as a player, recording "who Name"; no args asks
        // for general who info and leaves hist null.
        register("who", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                // make sure they're not trying to request info on multiple people
                if (!StringUtil.a(args)) {
                    String name = args;
                    if (name.indexOf(" ") != -1) {
                        return "m.usage_who";
                    }
                    String normalized = capitalize(name);
                    InfoRequests.requestPlayerInfo(ctx, normalized);
                    hist[0] = command + " " + normalized;
    
                } else {
                    InfoRequests.requestWhoInfo(ctx);
                }
                return "success";
            }
        });
    
        register("cwho", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                // Args were trimmed in process, so empty input has length 0 and fails this
                // at-least-three-character check.
                if (args.length() < 3) {
                    return "m.usage_cwho";
                }
                ctx.getCrewDirector().lookupCrew(args);
                hist[0] = command + " ";
                return "success";
            }
        });
    
        register("fwho", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                // Unlike cwho, empty args are allowed and passed on as an empty string; only one
                // or two characters are rejected.
                if (!StringUtil.a(args) && args.length() < 3) {
                    return "m.usage_fwho";
                }
                ctx.getFlagDirector().lookupFlag(args);
                hist[0] = command + " ";
                return "success";
            }
        });
    
        register("vwho", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                // Any args for which StringUtil.a is false go to the vessel lookup as typed,
                // spaces included.
                if (StringUtil.a(args)) return "m.usage_vwho";
                ctx.getSeaDirector().lookupVessel(args);
                hist[0] = command + " ";
                return "success";
            }
        });
    
        // Args must hold a name and a message: "bob hi there" gives username "bob", message "hi
        // there" and, after capitalizing, "Bob". Args are trimmed, so the indexOf finds the name
        // at the start.
        ChatCommand tellCommand = new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                StringTokenizer tok = new StringTokenizer(args);
                if (tok.countTokens() < 2) return "m.usage_tell";
                String username = tok.nextToken();
                int uidx = args.indexOf(username);
                String message = args.substring(uidx+username.length()).
                    trim();
                if (StringUtil.a(message)) return "m.usage_tell";
                username = capitalize(username);
    
                // make sure they're not trying to talk to themselves
                YoUserObject self = ctx.getUserObject();
                // Compares the capitalized name to the user's own name with a case-sensitive
                // equals.
                if (self.username.equals(username)) {
                    return "m.talk_self";
                }
    
                // we do some special business with our command history
                // management here because we want to make the text of a
                // tell command replayable with the audience member
                // substituted, and we don't want tons and tons of reply
                // commands filling up the history
    
                // first we remove any previous tells
                Iterator iter = history.iterator();
                // Removes earlier entries that start with this command's slash form and have more
                // than two tokens, i.e. full lines with a message; entries like "/tell Bob " (two
                // tokens) stay.
                while (iter.hasNext()) {
                    String entry = (String)iter.next();
                    if (entry.startsWith("/" + command) &&
                        new StringTokenizer(entry).countTokens() > 2) {
                        iter.remove();
                    }
                }
    
                // and then we mark down pre-emptively what the weird string
                // representation of this tell command is
                final String commandName = command;
                // Written without a slash because process adds "/" when recording it, which is why
                // the listener below searches for "/" + entryText.
                final String entryText = command + " " + username + " " +
                    message;
                hist[0] = entryText;
    
                // now send the actual tell request
                ctx.getChatDirector().requestTell(username, message, new ResultListener() {
                    // On completion the full "/tell Bob hi there" entry is swapped in place for
                    // "/tell <result> ", after removing any identical entry; if the full line is
                    // no longer there, the new one is appended with history.add rather than
                    // addHistory, so no ten-entry trim happens here.
                    public void requestCompleted (Object result) {
                        String newEntry =
                            "/" + commandName + " " + result + " ";
                        history.remove(newEntry);
                        int dex = history.lastIndexOf("/" + entryText);
                        if (dex >= 0) {
                            history.set(dex, newEntry);
                        } else {
                            history.add(newEntry);
                        }
                    }
                    // On failure the history keeps the full tell line.
                    public void requestFailed (Exception cause) { /* noop */ }
                });
                return "success";
            }
        };
        register("tell", tellCommand);
        register("msg", tellCommand);
    
        // Re-enters process with a null target, so emoticons expand again and plain text goes
        // wherever sendChat sends untargeted chat; args that begin with a slash run as a nested
        // command. The outer call then records "/speak " or "/say ".
        ChatCommand speakCommand = new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_speak";
                hist[0] = command + " ";
                return process(ctx, null, args, true);
            }
        };
        register("speak", speakCommand);
        register("say", speakCommand);
    
        register("shout", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_shout";
                hist[0] = command + " ";
                // Mode 3 with a target goes straight to it; without one, sendChat applies the
                // newbie and subscriber check unless roomWideSpeak is on.
                return sendChat(ctx, target, args, (byte) 3);
            }
        });
    
        register("think", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_think";
                hist[0] = command + " ";
                // Same flow as shout but with mode 1; without a target, sendChat sends mode 1 to
                // room or cluster by roomWideSpeak alone.
                return sendChat(ctx, target, args, (byte) 1);
            }
        });
    
        register("crew", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_crew";
                // The false argument selects the regular crew target and jcrew passes true; a null
                // target means the user has no such crew.
                cd crewTarget = ctx.getCrewDirector().getCrewChatTarget(false);
                if (crewTarget == null) {
                    return "m.not_in_crew";
                }
                hist[0] = command + " ";
                // Passing the crew target through process lets the args be plain text or a nested
                // slash command, either of which then receives this target.
                return process(ctx, crewTarget, args, true);
            }
        });
    
        register("jcrew", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_jcrew";
                cd jobbingTarget = ctx.getCrewDirector().getCrewChatTarget(true);
                if (jobbingTarget == null) {
                    return "m.not_in_jobbing_crew";
                }
                hist[0] = command + " ";
                return process(ctx, jobbingTarget, args, true);
            }
        });
    
        register("vessel", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_vessel";
                // A null vessel target returns an error key before anything is recorded.
                cd vesselTarget = ctx.getSeaDirector().getVesselChatTarget();
                if (vesselTarget == null) {
                    return "m.no_vessel_chat";
                }
                hist[0] = command + " ";
                return process(ctx, vesselTarget, args, true);
            }
        });
    
        register("clear", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target,
                                   String command, String args, String[] hist) {
                // Clears the chat displays; with no hist set the typed command word is what gets
                // recorded.
                ctx.getChatDirector().clearDisplays();
                return "success";
            }
        });
    
        register("glory", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_glory";
                }
                int amount = 0;
                try {
                    // Integer.parseInt throws on anything but an optionally signed decimal int, so
                    // "10k" or a value beyond the int range returns the usage key.
                    amount = Integer.parseInt(args);
                } catch (Exception e) {
                    return "m.usage_glory";
                }
                // The Class object is resolved once and cached in the static field; later calls
                // reuse it through the ternary.
                YoAdminService svc = (YoAdminService)ctx.getClient()
                    .getService(adminServiceClass == null ?
                           (adminServiceClass = classForName(
                               "com.garrotia.yohoho.admin.client.YoAdminService")) :
                    adminServiceClass);
                // The handler returns "success" right after issuing the request, without waiting
                // for the RequestReporter to learn the outcome.
                svc.glory(ctx.getClient(), amount,
                          new RequestReporter(ctx, "client.general", "m.glory_failed",
                                              "m.glory_succeeded"));
                return "success";
            }
        });
    
        register("mute", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                // only a single name may be given
                if (!StringUtil.a(args) && args.indexOf(" ") == -1) {
                    // Only one name with no spaces is accepted; it is capitalized before muting,
                    // and unmute below does the same with false.
                    ctx.getChatDirectorService().setMuted(capitalize(args), true);
                    hist[0] = command + " ";
                    return "success";
                } else {
                    return "m.usage_mute";
                }
            }
        });
    
        register("unmute", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                // only a single name may be given
                if (!StringUtil.a(args) && args.indexOf(" ") == -1) {
                    ctx.getChatDirectorService().setMuted(capitalize(args), false);
                    hist[0] = command + " ";
                    return "success";
                } else {
                    return "m.usage_unmute";
                }
            }
        });
    
        register("bug", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_bug";
                }
    
                // When the world panel is showing, ah.b is called with it and "report_bug" and
                // none of the title logic runs.
                if (ctx.getWorldPanel().isShowing()) {
                    // the panel is showing, so let it handle the bug report
                    ah.b(ctx.getWorldPanel(), "report_bug");
    
                } else {
                    // Short reports keep "/bug " plus the args as title and "N/A" as description;
                    // "/bug crash" gives title "/bug crash". Over 25 characters the title becomes
                    // StringUtil.a(args, 25, "...") and the full args move to the description.
                    String title = "/bug " + args, descrip = "N/A";
                    if (title.length() > 25) {
                        title = StringUtil.a(args, 25, "...");
                        descrip = args;
                    }
                    ReportBugController.reportBug(ctx, title, descrip);
                }
                return "success";
            }
        });
    
        register("job", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args) || args.indexOf(" ") != -1) {
                    return "m.usage_job";
                } else {
                    // A single word with no spaces is required; the name is passed as typed, not
                    // capitalized.
                    ctx.getCrewDirector().offerJob(args, true);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("plank", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args) || args.indexOf(" ") != -1) {
                    return "m.usage_plank";
                } else {
                    // Same single-word rule as job; the name is passed to plankMember unchanged.
                    ctx.getCrewDirector().plankMember(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("complain", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                StringTokenizer tok = new StringTokenizer(args);
                if (StringUtil.a(args) || tok.countTokens() < 2) {
                    return "m.usage_complain";
                } else {
                    String pirate = tok.nextToken();
                    // The first token is the pirate and the rest is rebuilt joined by single
                    // spaces, so runs of spaces in the complaint collapse; history gets just
                    // "complain".
                    String complaint = tok.nextToken();
                    while (tok.hasMoreTokens()) {
                        complaint += (" " + tok.nextToken());
                    }
                    RequestReporter reporter = new RequestReporter(
                        ctx, "client.general", "m.complaint_send_failed",
                        "m.complaint_sent");
                    PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
    
                    psvc.registerComplaint(ctx.getClient(), pirate, complaint,
                                           reporter);
                    hist[0] = command;
                    return "success";
                }
            }
        });
    
        register("blackspot", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_blackspot";
                } else {
                    // Copied into finals so the anonymous callback can read them after execute has
                    // returned.
                    final PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
    
                    a8 messages = UiFactory.clientGeneral.getMessages();
                    String title = messages.b(
                        "m.blackspot_confirm_title");
                    String text = messages.b(
                        "m.blackspot_confirm");
                    final YoClientContext finalCtx = ctx;
                    final String targetName = args;
                    Dialogs.showMessage(ctx, title, text, new ConfirmationCallback() {
                        public void resultPosted (int button, Object result) {
                            // Only button 0 sends the request; the handler has already returned
                            // "success" and recorded "blackspot name" whatever the user picks.
                            if (button == 0) {
                                psvc.blackspotPirate(finalCtx.getClient(), targetName,
                                                     new RequestReporter(
                                                         finalCtx, "client.general",
                                                         "m.spot_failed",
                                                         "m.spot_succeeded"));
                            }
                        }
                    });
    
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        ChatCommand awayCommand = new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_away";
                } else {
                    // History keeps the full away text, so recalling the entry sets the same
                    // message again.
                    hist[0] = command + " " + args;
                    ctx.getChatDirector().setAwayMessage(args);
                    ctx.getChatDirector().displayFeedback(null, "m.away_set");
                    return "success";
                }
            }
        };
        register("away", awayCommand);
        register("afk", awayCommand);
    
        register("back", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                hist[0] = command;
                // A null message clears the away state before the cleared feedback is shown.
                ctx.getChatDirector().setAwayMessage(null);
                ctx.getChatDirector().displayFeedback(null, "m.away_cleared");
                return "success";
            }
        });
    
        register("officer", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_officer";
                } else {
                    // The args go to officer chat directly rather than through process, so
                    // emoticon expansion and nested commands do not apply; royalty, fofficer and
                    // fbroadcast below do the same with their own calls.
                    ctx.getCrewDirector().sendOfficerChat(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("royalty", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_royalty";
                } else {
                    ctx.getFlagDirector().sendRoyaltyChat(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("fofficer", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_fofficer";
                } else {
                    ctx.getFlagDirector().sendFlagOfficerChat(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("fbroadcast", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_flag_broadcast";
                } else {
                    ctx.getFlagDirector().sendFlagBroadcast(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        ///////////////////////////////////////////////////////////////////
        // support plus commands
        ///////////////////////////////////////////////////////////////////
    
        register("broadcast", new SupportPlusCommand() {
            // SupportPlusCommand hides this and the following commands from users whose tokens
            // lack support plus; the args are broadcast as typed.
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_broadcast";
                } else {
                    ctx.getChatDirector().requestBroadcast(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("zgo", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_zgo";
                } else {
                    // Zone args are not kept in history, unlike pgo, whose entry stores the player
                    // name.
                    ctx.getAdminDirector().moveToZone(args);
                    hist[0] = command + " ";
                    return "success";
                }
            }
        });
    
        register("pgo", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_pgo";
                } else {
                    ctx.getAdminDirector().moveToPlayer(args);
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        register("ban", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_ban";
                } else {
                    PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
                    // The whole args string, spaces included and not capitalized, is sent as the
                    // name; unban below does the same.
                    psvc.banPirate(ctx.getClient(), args,
                                   new RequestReporter(
                                       ctx, "client.general", "m.ban_failed",
                                       "m.ban_succeeded"));
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        register("unban", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_unban";
                } else {
                    PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
                    psvc.unbanPirate(ctx.getClient(), args,
                                     new RequestReporter(
                                         ctx, "client.general", "m.unban_failed",
                                         "m.unban_succeeded"));
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        register("shun", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                StringTokenizer tok = new StringTokenizer(args);
                if (StringUtil.a(args) || tok.countTokens() < 2) {
                    return "m.usage_shun";
                } else {
                    String pirate = tok.nextToken();
                    // Only the first two tokens are used, so extra words after the time are
                    // ignored; a time that is not an int returns the usage key.
                    String time = tok.nextToken();
                    int shuntime = 0;
                    try {
                        shuntime = Integer.parseInt(time);
                    } catch (NumberFormatException nfe) {
                        return "m.usage_shun";
                    }
                    PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
                    psvc.shunPirate(ctx.getClient(), pirate, shuntime,
                                    new RequestReporter(
                                        ctx, "client.general", "m.shun_failed",
                                        "m.shun_succeeded"));
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        register("unshun", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_unshun";
                } else {
                    PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
                    // Like unban, the raw args go as the name and the full command line is
                    // recorded.
                    psvc.unshunPirate(ctx.getClient(), args,
                                      new RequestReporter(
                                          ctx, "client.general", "m.unshun_failed",
                                          "m.unshun_succeeded"));
    
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        register("unblackspot", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_unblackspot";
                } else {
                    PirateService psvc = (PirateService)ctx.getClient()
                        .getService(pirateServiceClass == null ?
                               (pirateServiceClass = classForName(
                                   "com.garrotia.yohoho.client.PirateService")) :
                        pirateServiceClass);
                    // Same pattern as unshun, with its own failure and success keys.
                    psvc.unBlackspotPirate(
                        ctx.getClient(), args, new RequestReporter(
                            ctx, "client.general", "m.unspot_failed",
                            "m.unspot_succeeded"));
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        // AdminCommand restricts this to users whose tokens report admin.
        register("report", new AdminCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_report";
                } else {
                    ctx.getAdminDirector().requestReport(args);
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        register("remote", new SupportPlusCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_remote";
                } else {
                    // see if there were any sub-arguments
                    String rcmd = args;
                    // cargs stays null when no sub-arguments follow, so runRemoteCommand receives
                    // null rather than an empty array.
                    String[] cargs = null;
                    int sidx = args.indexOf(" ");
                    if (sidx != -1) {
                        rcmd = args.substring(0, sidx);
                        // "/remote foo a b" gives rcmd "foo" and the args after the first space
                        // are passed to StringUtil.a with a space; "/remote foo" leaves cargs
                        // null.
                        cargs = StringUtil.a(
                            args.substring(sidx+1).trim(), " ");
                    }
    
                    ctx.getAdminDirector().runRemoteCommand(rcmd, cargs);
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    
        // Admin only; the whole args string is handed to showUrl and recorded in history.
        register("url", new AdminCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) {
                    return "m.usage_url";
                } else {
                    ctx.getWorldPanel().showUrl(args);
                    hist[0] = command + " " + args;
                    return "success";
                }
            }
        });
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message; that is an
     * Error, so the handlers that resolve service classes through here declare nothing.
     */
    static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
