package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.common.model.Savable;
import fr.renvedor.definitions.DefinitionsService;
import fr.renvedor.game.controller.states.State;
import fr.renvedor.game.controller.states.StateContest;
import fr.renvedor.game.controller.states.StateContestAndRenvedor;
import fr.renvedor.game.controller.states.StateExecuteTransition;
import fr.renvedor.game.controller.states.StateRenvedor;
import fr.renvedor.game.controller.states.StatePass;
import fr.renvedor.game.controller.states.StatePick;
import fr.renvedor.game.controller.states.StatePlay;
import fr.renvedor.game.controller.states.StatePlayerChange;
import fr.renvedor.game.controller.states.StateSendMessage;
import fr.renvedor.game.controller.transitions.Transition;
import fr.renvedor.game.controller.transitions.TransitionContestIsValid;
import fr.renvedor.game.controller.transitions.TransitionContestOrRenvedorOrNothing;
import fr.renvedor.game.controller.transitions.TransitionGameOver;
import fr.renvedor.game.controller.transitions.TransitionIsGameOver;
import fr.renvedor.game.controller.transitions.TransitionRenvedorOrNothing;
import fr.renvedor.game.controller.transitions.TransitionPickOrReject;
import fr.renvedor.game.controller.transitions.TransitionPlay;
import fr.renvedor.game.controller.transitions.TransitionPlayOrPass;
import fr.renvedor.game.controller.transitions.TransitionReject;
import fr.renvedor.game.controller.transitions.TransitionWaitForRenvedor;
import fr.renvedor.game.gui.ControlableGameInterface;
import fr.renvedor.game.model.Grid;
import fr.renvedor.game.model.LetterStack;
import fr.renvedor.game.model.PlayerInformations;
import fr.renvedor.services.Service;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Classe principale du contrôleur du jeu.
 */
public class GameController implements Savable {

	/** Id du mode de jeu du duo. */
	public static int MODE_DUO = 1;
	/** Id du mode de jeu du solo. */
	public static int MODE_SOLO = 0;

	/** Interface entre le contrôleur et l'interface graphique. */
	private HMIController hmiController;
	/** Liste des joueurs. */
	private Array<Player> players = new Array<>(false, 4);
	/** Etat courant de la machine d'états. */
	private State currentState = null;
	/** Messagerie inter-joueurs. */
	private MessageBox messageBox = null;
	/** Pile de lettres du jeu. */
	private final LetterStack letterStack = new LetterStack();
	/** Utilisation ou non du multi-threading. */
	private boolean allowMultiThreading;
	/** Pour indiquer que le réseau est en cours d'initialisation. */
	private boolean networkGameInit = false;
	/** Gestion de la connexion TCP. */
	private final TCPConnexion tcpConnexion;
	 /** Propriétés de l'application locale (lecture/écriture). */
	private final LocalConfigurationSaver configurationSaver;
	/** Ensemble des définitions du dictionnaire du jeu Renvedor. */
	private final Service definitionsService;
	/** Pour être sauvergardé et rechargé, on retient l'identifiant du premier joueur,
	 * qui est incrémenté à chaque début d'une nouvelle partie. */
	private int firstPlayerIdent = 0;

	/**
	 * Constructeur.
	 *
	 * @param configurationSaver Propriétés de l'application locale (lecture/écriture)
	 * @param pAllowMultiThreading Utilisation ou non du multi-threading
	 * @param definitionsService Ensemble des définitions du dictionnaire du jeu Renvedor
	 */
	public GameController(LocalConfigurationSaver configurationSaver, boolean pAllowMultiThreading, Service definitionsService) {
		// The TCP connection is only created here; addPlayer opens it once the first network
		// player is added.
		super();
		messageBox = new MessageBox();
		this.allowMultiThreading = pAllowMultiThreading;
		tcpConnexion = new TCPConnexion();
		this.configurationSaver = configurationSaver;
		this.definitionsService = definitionsService;
	}

	/**
	 * Initialisation de la machine à états.
	 *
	 * @param pLoadedGame true si la partie vient d'être rechargée depuis une sauvegarde
	 */
	public void initialize(boolean pLoadedGame) {
		// The play transition variant is always used here; the plain StatePlay branch of
		// intializeStates is reached only by other callers.
		intializeStates(true, pLoadedGame);
	}

	/**
	 * Relie l'interface graphique à la machine à états.
	 *
	 * @param pGameInterface Interface graphique du jeu
	 */
	public void setGameInterface(ControlableGameInterface pGameInterface) {
		// Must be called before run(), which always reads and writes HMI messages through this
		// object.
		hmiController = new HMIController(messageBox, pGameInterface);
	}

	/**
	 * Instancie la machine à états.<br>
	 * La machine démarre sur l'état de changement de joueur.
	 *
	 * @param pPlayWithTransition true si le coup joué passe par la transition de jeu, false pour un simple état de jeu
	 * @param pLoadedGame true si la partie vient d'être rechargée depuis une sauvegarde
	 */
	private void intializeStates(boolean pPlayWithTransition, boolean pLoadedGame) {
		/** Déclaration des états Transition. */
		State stateExecuteTransContestOrRenvedorOrNothing;
		StateExecuteTransition stateExecuteTransContestIsValid;
		StateExecuteTransition stateExecuteTransPlayOrPass;
		StateExecuteTransition stateExecuteTransPick;
		StateExecuteTransition stateExecuteTransReject;
		State stateExecuteTransRenvedorOrNothing;
		StateExecuteTransition stateExecuteTransWaitForRenvedor;
		State statePlay;
		StateExecuteTransition stateExecuteTransIsGameOver;
		StateExecuteTransition stateExecuteTransGameOver;
		/** Déclaration des états envoi de message. */
		StateSendMessage sendMsgUpdateLetters = new StateSendMessage(1, messageBox, MessageBox.MESSAGE_UPDATE_LETTERS);
		// Separate instances with identical arguments, so each can be linked to its own next state
		// in the chains below.
		StateSendMessage sendMsgAlertStack = new StateSendMessage(11, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		StateSendMessage sendMsgPick = new StateSendMessage(11, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		State sendMsgRenvedor = new StateSendMessage(12, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		StateSendMessage sendMsgInversePlayer = new StateSendMessage(13, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		StateSendMessage sendMsgInitialRenvedor = new StateSendMessage(23, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_NON_PERMANENTLY);
		StateSendMessage sendMsgContest = new StateSendMessage(19, messageBox, MessageBox.MESSAGE_CONTEST);
		StateSendMessage sendMsgRenvedorResult = new StateSendMessage(20, messageBox, MessageBox.MESSAGE_RENVEDOR);
		StateSendMessage sendMsgContestAndRenvedor = new StateSendMessage(21, messageBox, MessageBox.MESSAGE_CONTEST_AND_RENVEDOR);
		State stateSetNextPlayer = new StatePlayerChange(18, messageBox, MessageBox.MESSAGE_PLAYER_CHANGE);
		StateSendMessage sendMsgMissedWordNumberAfterContest = new StateSendMessage(22, messageBox, MessageBox.MESSAGE_DISPLAY_MISSED_WORD_NUMBER, 3000);
		StateSendMessage sendMsgMissedWordNumberNoRenvedor = new StateSendMessage(22, messageBox, MessageBox.MESSAGE_DISPLAY_MISSED_WORD_NUMBER, 3000);
		StateSendMessage sendMsgRenvedorOKNo = new StateSendMessage(28, messageBox, MessageBox.MESSAGE_WORD_HAS_BEEN_PLAYED);
		StateSendMessage sendMsgRenvedorNotOKNo = new StateSendMessage(28, messageBox, MessageBox.MESSAGE_WORD_HAS_BEEN_PLAYED);
		StateSendMessage sendMsgContestNotAccepted = new StateSendMessage(30, messageBox, MessageBox.MESSAGE_CONTEST_NOT_ACCEPTED);
		StateSendMessage sendMsgPickStack = new StateSendMessage(12, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		State sendMsgInversePlayerGameOver = new StateSendMessage(13, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		// Players must already be added, since getPlayerAI() returns null when no PlayerAI is
		// registered.
		StateSendMessage sendMsgOLIVER = new StateSendMessage(26, messageBox, MessageBox.MESSAGE_COMPUTER_IS_WAITING, true, getPlayerAI());
		StateSendMessage sendMsgOLIVERPlaceLetter = new StateSendMessage(27, messageBox, MessageBox.MESSAGE_COMPUTER_IS_WAITING, true, getPlayerAI());
		StateSendMessage sendMsgOLIVERGrids = new StateSendMessage(24, messageBox, MessageBox.MESSAGE_UPDATE_GRID_BEFORE_PLAY, 2000);
		StateSendMessage sendMsgOLIVERNewPlayer = new StateSendMessage(25, messageBox, MessageBox.MESSAGE_UPDATE_GRID_BEFORE_RENVEDOR, 2000);
		StateSendMessage sendMsgToggleRenvedorPanel = new StateSendMessage(31, messageBox, MessageBox.MESSAGE_TOGGLE_RENVEDOR_PANEL);
		/** Ces messages inversent les joueurs. */
		sendMsgRenvedor.setInversePlayers(true);
		sendMsgInversePlayerGameOver.setInversePlayers(true);
		/** Déclaration des états attente d'action joueur. */
		StatePick statePick = new StatePick();
		StatePass statePass = new StatePass();
		StateContest stateContest = new StateContest();
		StateContestAndRenvedor stateContestAndRenvedor =  new StateContestAndRenvedor();
		StateRenvedor stateRenvedor =  new StateRenvedor();
		/** Création des états Transitions. */
		Transition transPickOrReject = new TransitionPickOrReject();
		stateExecuteTransPick = new StateExecuteTransition(2, transPickOrReject);
		TransitionReject transReject = new TransitionReject();
		stateExecuteTransReject = new StateExecuteTransition(4, transReject);
		Transition transPlayOrPass = new TransitionPlayOrPass();
		stateExecuteTransPlayOrPass = new StateExecuteTransition(5, transPlayOrPass);
		Transition transPlay = new TransitionPlay();
		// State 6 is either a transition with its own branches or a plain StatePlay. The plain
		// StatePlay goes straight to the contest/Renvedor/nothing state.
		if (pPlayWithTransition){
			statePlay = new StateExecuteTransition(6, transPlay);
		}
		else {
			statePlay = new StatePlay();
		}
		Transition transRenvedorOrNothing = new TransitionRenvedorOrNothing();
		stateExecuteTransRenvedorOrNothing = new StateExecuteTransition(15, transRenvedorOrNothing);
		// The Renvedor check is done from the opponent's side, so players are swapped for this
		// state.
		stateExecuteTransRenvedorOrNothing.setInversePlayers(true);
		Transition transContestOrRenvedorOrNothing = new TransitionContestOrRenvedorOrNothing();
		stateExecuteTransContestOrRenvedorOrNothing = new StateExecuteTransition(14, transContestOrRenvedorOrNothing);
		stateExecuteTransContestOrRenvedorOrNothing.setInversePlayers(true);
		Transition transContestIsValid = new TransitionContestIsValid();
		stateExecuteTransContestIsValid = new StateExecuteTransition(29, transContestIsValid);
		Transition transWaitForRenvedor = new TransitionWaitForRenvedor();
		stateExecuteTransWaitForRenvedor = new StateExecuteTransition(32, transWaitForRenvedor);
		Transition transIsGameOver = new TransitionIsGameOver();
		stateExecuteTransIsGameOver = new StateExecuteTransition(16, transIsGameOver);
		TransitionGameOver transGameOver = new TransitionGameOver();
		stateExecuteTransGameOver = new StateExecuteTransition(17, transGameOver);

		/** Construction de la régle "Piocher OU pas" "Transition Pick". */
		transPickOrReject.addState(statePick).setNextState(sendMsgUpdateLetters).setNextState(stateExecuteTransPlayOrPass);
		transPickOrReject.addState(stateExecuteTransReject).getTransition().addState(sendMsgUpdateLetters);

		/** Ajout de l'état de jeu*/
		transPlayOrPass.addState(statePlay);
		// When OLIVER is asked, its message and grids are shown before returning to the same play
		// state as the direct branch.
		transPlayOrPass.addState(sendMsgOLIVER).setNextState(sendMsgOLIVERGrids).setNextState(statePlay);

		/** Construction de la régle "Jouer OU passer "Transition Play". */
		if (pPlayWithTransition){
			transPlay.addState(stateExecuteTransContestOrRenvedorOrNothing);
			transPlay.addState(sendMsgRenvedorOKNo).setNextState(sendMsgInversePlayer);
			transPlay.addState(sendMsgInitialRenvedor).setNextState(stateExecuteTransContestOrRenvedorOrNothing);
		}
		else {
			statePlay.setNextState(stateExecuteTransContestOrRenvedorOrNothing);
		}

		transPlayOrPass.addState(sendMsgOLIVERPlaceLetter).setNextState(statePass);
		transPlayOrPass.addState(statePass).setNextState(sendMsgPick).setNextState(stateExecuteTransRenvedorOrNothing);

		/** Construction de la régle "Contester OU Renvedor OU Rien". */
		transContestOrRenvedorOrNothing.addState(stateContest).setNextState(sendMsgMissedWordNumberAfterContest).setNextState(sendMsgContest).setNextState(sendMsgInversePlayer)
				.setNextState(stateExecuteTransIsGameOver);
		transContestOrRenvedorOrNothing.addState(stateContestAndRenvedor).setNextState(sendMsgOLIVERNewPlayer).setNextState(sendMsgContestAndRenvedor).setNextState(sendMsgRenvedor)
		.setNextState(sendMsgInversePlayer);
		transContestOrRenvedorOrNothing.addState(stateExecuteTransContestIsValid);
		transContestIsValid.addState(sendMsgToggleRenvedorPanel).setNextState(stateExecuteTransWaitForRenvedor);
		transWaitForRenvedor.addState(stateContestAndRenvedor);
		transContestIsValid.addState(sendMsgContestNotAccepted).setNextState(sendMsgInversePlayer);
		transContestOrRenvedorOrNothing.addState(sendMsgAlertStack).setNextState(sendMsgRenvedorNotOKNo).setNextState(stateExecuteTransIsGameOver);
		transContestOrRenvedorOrNothing.addState(stateExecuteTransIsGameOver);

		/** Construction de la régle "Renvedor OU rien". */
		transRenvedorOrNothing.addState(stateRenvedor).setNextState(new StateSendMessage(25, messageBox, MessageBox.MESSAGE_UPDATE_GRID_BEFORE_RENVEDOR, 2000)).setNextState(sendMsgRenvedorResult)
				.setNextState(sendMsgRenvedor);
		transRenvedorOrNothing.addState(sendMsgMissedWordNumberNoRenvedor).setNextState(stateExecuteTransIsGameOver);
		transRenvedorOrNothing.addState(stateExecuteTransIsGameOver);

		/** Vérifie le nombre de piles disponibles. */
		transIsGameOver.addState(stateSetNextPlayer).setNextState(stateExecuteTransPick);

		// Game-over branch: the pick-stack message and the inverse-player message, then back to
		// the player change so the loop continues.
		transIsGameOver.addState(stateExecuteTransGameOver).getTransition().addState(sendMsgPickStack).setNextState(sendMsgInversePlayerGameOver)
		.setNextState(stateSetNextPlayer);

		/** Défini le joueur à servir. */
		((StatePlayerChange) stateSetNextPlayer).setFirstTime(!pLoadedGame);
		// The machine always starts on the player change state, whichever branch was built.
		currentState = stateSetNextPlayer;
		currentState.setInitialState(true);
	}

	/**
	 * Opère un tirage au sort des joueurs pour attribuer un tour de jeu aléatoirement.
	 */
	public void coinFlip() {
		// The shuffle changes who comes first. Its ident is kept so save() can persist it and
		// changePlayerForANewGame can rotate from it.
		players.shuffle();
		this.firstPlayerIdent = players.first().getIdent();
	}

	/**
	 * Ajout un joueur.
	 *
	 * @param pPlayer Joueur
	 */
	public void addPlayer(Player pPlayer) {
		pPlayer.registerGameController(this);
		// Idents follow insertion order, 0 to n-1. After coinFlip or a rotation they no longer
		// match list positions, so look players up by ident.
		pPlayer.setIdent(players.size);
		pPlayer.setDefinitionsService((DefinitionsService) definitionsService);
		players.add(pPlayer);
		if (pPlayer instanceof PlayerTCPEmission
				|| pPlayer instanceof PlayerTCPReception) {
			// Two network players (emission and reception) share one connection, so it is opened
			// only once.
			if (!networkGameInit) {
				// While this flag is set, run() calls networkInit instead of advancing the state
				// machine.
				networkGameInit = true;
				tcpConnexion.intializeConnection();

			}
		}
	}

	/**
	 * Retourne le premier joueur dans la liste.
	 *
	 * @return Joueur
	 */
	public Player getPlayer() {
		// The head of the list is treated as the current player; run() saves its ident. Fails on
		// an empty list.
		return players.get(0);
	}

	/**
	 * Retourne le joueur correspondant à l'identifiant transmis en paramètre.
	 *
	 * @param pPlayerId Id du joueur
	 * @return Player
	 */
	public Player getPlayer(int pPlayerId) {
		for (int i=0; i<players.size; i++) {
			if (players.get(i).getIdent() == pPlayerId) {
				return players.get(i);
			}
		}

		// Null when no player carries this ident.
		return null;
	}


	/**
	 * Retourne la pile de lettres.
	 *
	 * @return Pile de lettres
	 */
	public LetterStack getLetterStack() {
		return letterStack;
	}

	/**
	 * Initialisation du réseau.
	 *
	 */
	private void networkInit() {
		// Until the connection is ready, networkGameInit stays true and run() retries on each
		// call.
		if (tcpConnexion.isInitialized()) {
			// Every network player shares the same two streams.
			DataOutputStream outputStream = tcpConnexion.getOutputStream();
			DataInputStream inputStream = tcpConnexion.getInputStream();

			Iterator<Player> i;
			/* injecte les flux de communication sur les joueurs réseau */
			for (i = players.iterator(); i.hasNext();) {
				Player player = i.next();
				if (player instanceof PlayerTCPEmission) {
					((PlayerTCPEmission) player).setOutputStream(outputStream);
				}
				if (player instanceof PlayerTCPReception) {
					((PlayerTCPReception) player).setInputStream(inputStream);
				}
			}

			// The master decides the order by sending the ident of its head player.
			if (!tcpConnexion.isClient()/* maitre (master) */) {
				try {
					/* envoie l'identifiant du premier joueur au client */
					outputStream.writeInt(players.get(0).getIdent());
					// On an IOException the flag stays set, so the send is retried on the next
					// run().
					networkGameInit = false;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				/* client (slave) */
				try {
					// available() avoids a blocking read inside the game loop; with no data yet,
					// initialisation is retried on the next call.
					if (inputStream.available() > 0) {

						/* réordonne les joueurs selon l'identifiant reçu du maitre */
						int identReceived = inputStream.readInt();

						int index = 0;
						// Stops one before the end so index + 1 stays in range. The matching player
						// moves one slot later. Example: idents [0,1] with 0 received give [1,0].
						// If the match is last or absent, the order is unchanged.
						for (index = 0; index < players.size - 1; index++) {
							if (players.get(index).getIdent() == identReceived) {
								players.swap(index, index + 1);
								break;
							}
						}
						/* l'initialisation est terminée */
						networkGameInit = false;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Boucle de la machine à états.
	 */
	public void run() {
		// HMI messages are still handled below while the network is initialising.
		if (networkGameInit) {
			networkInit();
		} else {
			if (currentState.isOver()) {

				// Progress is saved on every state change: each player, then the head player's
				// ident and the new state's identifier, then one flush.
				currentState = currentState.next();
				if (configurationSaver != null) {
					// sauvegarde l'état courant
					for (Iterator<Player> i = players.iterator(); i.hasNext();) {
						Player p = i.next();
						p.save(configurationSaver);
					}
					configurationSaver.saveCurrentPlayerIdAndState(getPlayer().getIdent(), currentState.getIdentifier());
					configurationSaver.flush();
				}
			}
			// The current state runs on every call, including a state just entered.
			currentState.run(players);
		}

		/* traite les messages échangés avec l'IHM */
		hmiController.readMessages();
		hmiController.writeMessages();
	}

	/**
	 * Retourne la messagerie.
	 *
	 * @return {@link MessageBox} messageBox
	 */
	public MessageBox getMessageBox() {
		return this.messageBox;
	}

	/**
	 * Réinitialisation aux valeurs d'origine.
	 */
	public void reInit() {
		// The player list and its order are kept; only the stack, messages and player data are
		// reset.
		letterStack.reset();
		messageBox.empty();

		for(Player p: players) {
			p.reset();
		}
	}

	/**
	 * Retourne le premier joueur en rapport avec l'IHM du jeu.
	 *
	 * @return Joueur
	 */
	public Player getFirstPlayerRelatedToGUI() {
		// Null when no PlayerLocal is registered.
		for (Player p: players) {
			if (p instanceof PlayerLocal) {
				return p;
			}
		}

		return null;
	}

	/**
	 * Retourne le gagnant.
	 *
	 * @return Player
	 */
	public Player getWinner() {
		Player winner = null;

		for (Player p: players) {
			// With <=, a tie keeps the earlier player in list order. Example: scores [5,7,7] give
			// the second player. Null when there are no players.
			winner = (winner != null && p.getScore() <= winner.getScore()) ? winner : p;
		}

		return winner;
	}

	/**
	 * Retourne les informations concernant chaque joueur par identifiant.
	 *
	 * @return {@link IntMap}
	 */
	public IntMap<PlayerInformations> getPlayersInformations() {
		IntMap<PlayerInformations> playersInfos = new IntMap<>();

		for(Player p: players){
			// Keyed by ident, not by list position.
			playersInfos.put(p.getIdent(), p.getInformationsAsString());
		}

		return playersInfos;
	}

	/**
	 * Retourne le statut du multi-threading.
	 *
	 * @return boolean
	 */
	public boolean allowMultiThreading() {
		return allowMultiThreading;
	}

	/**
	 * Destructeur.
	 */
	public void dispose() {
		if (tcpConnexion != null) {
			tcpConnexion.dispose();
		}

		// The anagram solver is reached through Grid statically, so its filters outlive this
		// controller unless cleared here.
		Grid.getAnagramSolver().clearFilters();
	}

	/**
	 * Vérifie si l'un des joueurs a complété une grille.
	 *
	 * @return boolean
	 */
	public boolean isAPlayerGridFull() {
		boolean fullLine = false;

		for (Player p: players) {
			// Stops at the first player whose grid has no empty line.
			fullLine = fullLine | p.hasNoEmptyLine();

			if (fullLine) {
				break;
			}
		}

		return fullLine;
	}

	/**
	 * Retourne le premier joueur Intelligence Artificielle (IA).
	 *
	 * @return PlayerAI
	 */
	public PlayerAI getPlayerAI() {
		for (Player p : players) {
			if (p instanceof PlayerAI) {
				return (PlayerAI) p;
			}
		}

		return null;
	}

	/**
	 * Sauvegarde les données.
	 *
	 * @param saver Propriétés de l'application locale (lecture/écriture)
	 */
	@Override
	public void save(LocalConfigurationSaver saver) {
		// Types are written in list order. The current player and state are written by run() on
		// each transition.
		for (Player player : players) {
			saver.savePlayerType(player);
		}
		saver.setInteger("Game", "firstPlayer", this.firstPlayerIdent);
		saver.flush();
	}

	/**
	 * Recharge.
	 *
	 * @param saver Propriétés de l'application locale (lecture/écriture)
	 * @return boolean
	 */
	@Override
	public boolean reload(LocalConfigurationSaver saver) {
		for (Player player : players) {
			player.reload(saver);
		}

		// Looks the saved identifier up in the machine already built, so initialize must run
		// before reload.
		State state = currentState.getState(saver.getInteger("Game", "currentState"), false);

		// un coup en cours de jeu reprend à l'état de choix jouer/passer
		if (state.getIdentifier() == 6 ||
				state.getIdentifier() == 24 ||
				state.getIdentifier() == 26) {
			currentState.resetLoop();
			state  = currentState.getState(5, false);
		}

		// A fresh lead-in is placed before the restored state: player change, stack alert, then
		// the next-player message with players swapped.
		State setNewPlayer =  new StatePlayerChange(18, messageBox, MessageBox.MESSAGE_PLAYER_CHANGE);
		StateSendMessage sendMsgAlertStack = new StateSendMessage(11, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		State sendMsgNextPlayer = new StateSendMessage(12, messageBox, MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY);
		sendMsgNextPlayer.setInversePlayers(true);

		currentState = setNewPlayer;
		setNewPlayer.setNextState(sendMsgAlertStack).setNextState(sendMsgNextPlayer).setNextState(state);

		// Rotates the list so the saved current player is back at the head.
		setPlayerFromID(saver.getInteger("Game", "currentPlayer"));
		this.firstPlayerIdent =  saver.getInteger("Game", "firstPlayer");
		return true;
	}

	/**
	 * Retourne si le mode de jeu est le solo ou le duo.
	 *
	 * @return int
	 */
	public int getMode() {
		int localPlayerCount = 0;
		int aiCount = 0;

		for (Player p: players) {
			if (p instanceof PlayerAI) {
				aiCount = aiCount + 1;
			}

			if (p instanceof PlayerLocal) {
				localPlayerCount =  localPlayerCount + 1;
			}
		}

		// Solo needs at least one local player and at least one AI. Every other mix, including an
		// empty list, counts as duo.
		if (localPlayerCount >= 1 && aiCount >= 1) {
			return MODE_SOLO;
		}

		return MODE_DUO;
	}

	/**
	 * Défini le premier joueur selon l'identifiant transmis en paramètre.
	 *
	 * @param pFirstPlayerID Identifiant
	 */
	private void setPlayerFromID(int pFirstPlayerID) {
		// An id equal to the player count wraps to 0.
		if (pFirstPlayerID == players.size) {
			pFirstPlayerID = 0;
		}

		// Each inner pass moves the head to the end, a left rotation by one. Example: [2,0,1] with
		// target 0 gives [0,1,2] after one pass. The id must belong to a player.
		while (players.get(0).getIdent() != pFirstPlayerID) {
			for (int i=0; i<players.size-1; i++) {
				players.swap(i, i+1);
			}
		}
	}

	/**
	 * Change le premier joueur pour la nouvelle partie.
	 */
	public void changePlayerForANewGame() {
		// Cycles through 0 to size-1. Example: with 2 players, 1 becomes 0.
		firstPlayerIdent = firstPlayerIdent+1;
		if (firstPlayerIdent >= players.size) {
			firstPlayerIdent = 0;
		}

		setPlayerFromID(firstPlayerIdent);

		if (configurationSaver != null) {
			configurationSaver.setInteger("Game", "firstPlayer", firstPlayerIdent);
			configurationSaver.flush();
		}
	}

	/**
	 * Défini le mode compétition.
	 */
	public void setCompetitionMode() {
		for (Player player : players) {
			// Only the player with ident 1 gets competition mode; every other player is set to
			// false.
			player.setCompetitionMode(player.getIdent() == 1);
		}
	}
}
